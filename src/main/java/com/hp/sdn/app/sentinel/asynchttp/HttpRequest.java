/*
 * Base for executable HTTP requests: subclasses implement execute, and the other methods layer
 * checks on its future. getSuccessResponse turns status codes outside 200–399 into an HttpError
 * failure. getResponseWithContent then runs a caller-supplied content loader and pairs its result
 * with the response. The bytes and string variants plug in the response's own content readers.
 * builder() starts a fluent HttpRequestBuilder.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.data.Func1;

import java.util.concurrent.ExecutorService;

public abstract class HttpRequest {

    public static final String CONTENT_TYPE = "Content-Type";

    public static HttpRequestBuilder builder() {return new HttpRequestBuilder();}

    public abstract Future<HttpResponse> execute(final ExecutorService executor);

    public Future<HttpResponse> getSuccessResponse(final ExecutorService executor) {
        return execute(executor).map(new Func1<HttpResponse, HttpResponse>() {
            @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
            @Override
            public HttpResponse apply(HttpResponse resp) {
                int code = resp.getResponseCode();
                // 3xx codes count as success here: 304 returns the response, while 404 fails the
                // future with an HttpError carrying the code and message.
                if (code >= 200 && code < 400)
                    return resp;
                else
                    throw new HttpError(code, resp.getResponseMessage());
            }
        });
    }

    public <T> Future<HttpResponseWithContent<T>> getResponseWithContent(final ExecutorService executor,
                final Func1<HttpResponse,Future<T>> f) {
        // flatMap is needed because the loader itself returns a future; the result completes only
        // once both the response and its content are available.
        return getSuccessResponse(executor).flatMap(new Func1<HttpResponse,Future<HttpResponseWithContent<T>>>() {
            @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
            @Override
            public Future<HttpResponseWithContent<T>> apply(final HttpResponse resp) throws Exception {
                // resp is captured final so the inner mapping can pair it with the loaded content.
                return f.apply(resp).map(new Func1<T, HttpResponseWithContent<T>>() {
                    @Override
                    public HttpResponseWithContent<T> apply(T content) {
                        return HttpResponseWithContent.create(resp, content);
                    }
                });
            }
        });
    }

    public Future<HttpResponseWithContent<byte[]>> getSuccessBytes(final ExecutorService executor) {
        return getResponseWithContent(executor, new Func1<HttpResponse,Future<byte[]>>() {
            @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
            @Override
            public Future<byte[]> apply(HttpResponse resp) {
                return resp.getContentAsBytes();
            }
        });
    }

    public Future<HttpResponseWithContent<String>> getSuccessString(final ExecutorService executor) {
        return getResponseWithContent(executor, new Func1<HttpResponse,Future<String>>() {
            @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON")
            @Override
            public Future<String> apply(HttpResponse resp) {
                return resp.getContentAsString();
            }
        });
    }
}
