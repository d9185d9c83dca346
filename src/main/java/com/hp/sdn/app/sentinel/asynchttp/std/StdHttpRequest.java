/*
 * Sends one HTTP request through java.net.HttpURLConnection and reports the outcome through a
 * Promise. execute builds the connection through the replaceable URLConnectionFactory, applying
 * the method, the headers, a single joined Cookie header and optional TLS settings, and then sets
 * the timeouts. With a ContentProvider the body is streamed in chunked mode, and the response is
 * produced once the write future completes. Without one, the connection is opened and the response
 * is returned at once. StdHttpResponse wraps the same connection and executor, so the status and
 * body are read later.
 */
package com.hp.sdn.app.sentinel.asynchttp.std;

import com.hp.sdn.app.sentinel.asynchttp.ByteChunkWriter;
import com.hp.sdn.app.sentinel.asynchttp.ContentProvider;
import com.hp.sdn.app.sentinel.asynchttp.HttpRequest;
import com.hp.sdn.app.sentinel.asynchttp.HttpRequestBuilder;
import com.hp.sdn.app.sentinel.asynchttp.HttpResponse;
import com.hp.sdn.app.sentinel.asynchttp.NamedValue;
import com.hp.sdn.app.sentinel.asynchttp.URLHolder;
import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.concurrency.Promise;
import com.hp.sdn.app.sentinel.data.Func1;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class StdHttpRequest extends HttpRequest {
  /**
   * Header name under which setCookies sends all cookies as one joined value.
   */
  private static final String COOKIE_PROP = "Cookie";

  private final URLHolder url;
  private final String method;
  private final List<NamedValue> headers;
  private final List<NamedValue> cookies;
  private final ContentProvider contentProvider;
  private final HostnameVerifier hostnameVerifier;
  private final SSLSocketFactory sslSocketFactory;
  private final int connectTimeout;
  private final int readTimeout;

  /**
   * Static hook that turns a URL into a URLConnection for every StdHttpRequest in the JVM, so
   * replacing it affects all later requests; passing null to the setter restores
   * URL.openConnection.
   */
  public static abstract class URLConnectionFactory {
    private static final URLConnectionFactory defaultFactory = new URLConnectionFactory() {
      @Override protected URLConnection create(URL url) throws IOException {
        return url.openConnection();
      }
    };

    private static URLConnectionFactory factory = defaultFactory;

    protected abstract URLConnection create(URL url) throws IOException;

    public static void setURLConnectionFactory(URLConnectionFactory factory) {
      URLConnectionFactory.factory = factory == null ? defaultFactory : factory;
    }

    public static URLConnection getURLConnection(URL url) throws IOException {
      return factory.create(url);
    }
  }

  /**
   * Headers and cookies are copied into new lists, so later edits to the builder's lists do not
   * change this request.
   */
  StdHttpRequest(HttpRequestBuilder builder) {
    this.url = builder.getURLHolder();
    this.contentProvider = builder.getContentProvider();
    this.method = builder.getMethod();
    this.headers = new ArrayList<NamedValue>(builder.getHeaders());
    this.cookies = new ArrayList<NamedValue>(builder.getCookies());
    this.hostnameVerifier = builder.getHostNameVerifier();
    this.sslSocketFactory = builder.getSslSocketFactory();
    this.connectTimeout = builder.getConnectTimeout();
    this.readTimeout = builder.getReadTimeout();
  }

  /**
   * An Exception raised during setup is never thrown from here: it completes the returned promise
   * as a failure instead.
   */
  @Override public Future<HttpResponse> execute(final ExecutorService executor) {
    Promise<HttpResponse> promise = Promise.create();
    try {
      final HttpURLConnection conn = createHttpConnection();
      // Zero means no timeout was given, so the connection keeps its own default.
      if (readTimeout != 0) {
        conn.setReadTimeout(readTimeout);
      }
      if (connectTimeout != 0) {
        conn.setConnectTimeout(connectTimeout);
      }
      if (contentProvider != null) {
        // A chunk length of 0 lets HttpURLConnection pick its default chunk size, so the body
        // length need not be known in advance; setDoOutput must come before getOutputStream, which
        // opens the connection.
        conn.setChunkedStreamingMode(0);
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        Func1<Void, HttpResponse> responseMapFunc = new Func1<Void, HttpResponse>() {
          @Override public @edu.umd.cs.findbugs.annotations.SuppressWarnings("SIC_INNER_SHOULD_BE_STATIC_ANON") HttpResponse apply(Void ignored) {
            return new StdHttpResponse(conn, executor);
          }
        };
        // The promise completes only when the write future does; a write failure propagates
        // through map, and on success the response wraps the same connection.
        promise.completeWithFuture(ByteChunkWriter.write(out, contentProvider.getChunk()).map(responseMapFunc));
      } else {
        // With no body to send, the connection is opened now and the response object is ready at
        // once.
        conn.connect();
        promise.completeWithSuccess(new StdHttpResponse(conn, executor));
      }
    } catch (Exception e) {
      promise.completeWithFailure(e);
    }
    return promise;
  }

  /**
   * All settings are applied here before anything connects, because HttpURLConnection rejects
   * method and request-property changes once connected.
   */
  private HttpURLConnection createHttpConnection() throws IOException {
    URLConnection conn = URLConnectionFactory.getURLConnection(url.getURL());
    // Other URL schemes yield other connection types; the RuntimeException thrown for them becomes
    // a failed promise in execute.
    if (!(conn instanceof HttpURLConnection)) {
      throw new RuntimeException("Unsupported connection type " + conn.getClass().getName());
    }
    HttpURLConnection httpConn = (HttpURLConnection) conn;
    httpConn.setRequestMethod(method);
    setHeaders(httpConn);
    setCookies(httpConn);
    // TLS settings apply only to https connections, and a null verifier or factory leaves the
    // connection's default in place.
    if (httpConn instanceof HttpsURLConnection) {
      HttpsURLConnection httpsConn = (HttpsURLConnection) httpConn;
      if (hostnameVerifier != null) {
        httpsConn.setHostnameVerifier(hostnameVerifier);
      }
      if (sslSocketFactory != null) {
        httpsConn.setSSLSocketFactory(sslSocketFactory);
      }
    }
    return httpConn;
  }

  private void setHeaders(HttpURLConnection conn) {
    for (NamedValue hdr : headers) {
      conn.addRequestProperty(hdr.name, hdr.value);
    }
  }

  /**
   * Joins all cookies into one header value, so a=1 and b=2 become "a=1; b=2"; with no cookies, no
   * Cookie header is added.
   */
  private void setCookies(HttpURLConnection conn) {
    if (cookies.isEmpty()) {
      return;
    }
    StringBuilder sb = new StringBuilder(256);
    for (NamedValue cookie : cookies) {
      if (sb.length() > 0) {
        sb.append("; ");
      }
      sb.append(cookie.name).append("=").append(cookie.value);
    }
    conn.addRequestProperty(COOKIE_PROP, sb.toString());
  }
}
