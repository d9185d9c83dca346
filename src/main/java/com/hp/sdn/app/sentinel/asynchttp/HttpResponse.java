package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;

public interface HttpResponse {

    int getResponseCode();

    String getResponseMessage();

    /**
     * @param name The name of the header to get
     * @return The value of the header -or- null if not available
     */
    String getHeader(String name);

    String getContentEncoding();

    String getContentType();

    /**
     * Returns the first chunk of the body. Completion with a null chunk means the stream has
     * ended.
     */
    Future<ByteChunk> getContent();

    Future<byte[]> getContentAsBytes();

    Future<String> getContentAsString();
}
