/*
 * Pairs a response with content already read from it, so callers of the content futures keep the
 * status and headers; both values are stored as given.
 */
package com.hp.sdn.app.sentinel.asynchttp;

public final class HttpResponseWithContent<T> {

    private final HttpResponse response;
    private final T content;

    HttpResponseWithContent(HttpResponse response, T content) {
        this.response = response;
        this.content = content;
    }

    public static <T> HttpResponseWithContent<T> create(HttpResponse response, T content) {
        return new HttpResponseWithContent<T>(response, content);
    }

    public HttpResponse response() {return response;}
    public T content() {return content;}
}
