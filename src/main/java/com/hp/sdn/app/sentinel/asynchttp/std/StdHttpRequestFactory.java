/*
 * Singleton factory that turns each HttpRequestBuilder into a new StdHttpRequest, which copies the
 * builder's settings at that moment.
 */
package com.hp.sdn.app.sentinel.asynchttp.std;

import com.hp.sdn.app.sentinel.asynchttp.HttpRequest;
import com.hp.sdn.app.sentinel.asynchttp.HttpRequestBuilder;
import com.hp.sdn.app.sentinel.asynchttp.HttpRequestFactory;

public final class StdHttpRequestFactory implements HttpRequestFactory {
  public static final StdHttpRequestFactory INSTANCE = new StdHttpRequestFactory();

  @Override public HttpRequest create(HttpRequestBuilder builder) {
    return new StdHttpRequest(builder);
  }
}
