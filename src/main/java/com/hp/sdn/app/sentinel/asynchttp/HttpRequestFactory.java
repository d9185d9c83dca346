/*
 * Creates a concrete request from the settings gathered in a builder.
 */
package com.hp.sdn.app.sentinel.asynchttp;

public interface HttpRequestFactory {
    HttpRequest create(HttpRequestBuilder builder);
}
