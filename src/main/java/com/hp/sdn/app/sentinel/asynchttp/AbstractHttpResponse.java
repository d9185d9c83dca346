/*
 * Gives HTTP responses shared content decoding. Subclasses supply the headers and a chunked
 * content future; this class aggregates the chunks into one byte array and decodes it as text. The
 * charset comes from the charset parameter of the Content-Type header. It falls back to ISO-8859-1
 * when the header or parameter is absent, or when the JVM rejects the charset name.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.data.Func1;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractHttpResponse implements HttpResponse {

    private static final String CONTENT_TYPE = "Content-Type";
    private static final Charset DEFAULT_CHARSET = Charset.forName("ISO-8859-1");
    private static final String CHARSET_PARAM = "charset";

    private final static Logger logger = LoggerFactory.getLogger(AbstractHttpResponse.class);

    public AbstractHttpResponse() {}

    @Override
    public Future<byte[]> getContentAsBytes() {
        return ByteChunkAggregator.get(getContent());
    }

    @Override
    public Future<String> getContentAsString() {
        // The charset is looked up only once the bytes have arrived, inside the mapping function.
        return getContentAsBytes().map(new Func1<byte[], String>() {
            public String apply(byte[] bytes) {
                return new String(bytes, getContentCharset());
            }
        });
    }

    protected Charset getContentCharset() {
        String contentType = getContentType();
        if (contentType == null)
            return DEFAULT_CHARSET;

        String charsetName = HeaderParser.getParameter(contentType, CHARSET_PARAM);
        if (charsetName == null)
            return DEFAULT_CHARSET;

        // For example "text/html; charset=utf-8" yields UTF-8, while "charset=bogus" logs a
        // warning and decodes as ISO-8859-1 instead of failing the content future.
        try {
            return Charset.forName(charsetName);
        } catch(Exception e) {
            logger.warn("Invalid/unsupported charset '{}'", charsetName);
            return DEFAULT_CHARSET;
        }
    }

    @Override
    public String getContentType() {return getHeader(CONTENT_TYPE);}
}
