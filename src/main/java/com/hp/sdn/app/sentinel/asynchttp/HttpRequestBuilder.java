/*
 * Collects request settings through chained with* calls and hands itself to an HttpRequestFactory,
 * which reads them back through the getters. build and execute fall back to the default factory
 * when given null. Headers and cookies are ordered lists that allow repeated names, and passing a
 * null value removes every entry with that name. Each content setter also adds a Content-Type
 * header. The method defaults to GET and both timeouts default to 0.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestBuilder {

    /**
     * Kept in a holder, so a string URL is parsed only when getURL is called, where a malformed
     * one surfaces as MalformedURLException.
     */
    private URLHolder url;
    private String method = "GET";
    private final List<NamedValue> headers = new LinkedList<>();
    private final List<NamedValue> cookies = new LinkedList<>();
    private ContentProvider contentProvider;
    private HostnameVerifier hostnameVerifier;
    private SSLSocketFactory sslSocketFactory;
    /**
     * Milliseconds, per the setter parameter names; 0 is passed to the factory unchanged.
     */
    private int connectTimeout = 0;
    private int readTimeout = 0;

    public HttpRequest build(HttpRequestFactory factory) {
        return (factory == null ? DefaultHttpRequestFactory.get() : factory)
                .create(this);
    }

    public HttpRequest build() {return build(null);}

    public Future<HttpResponse> execute(HttpRequestFactory factory, ExecutorService executor) {
        return build(factory).execute(executor);
    }

    public Future<HttpResponse> execute(ExecutorService executor) {
        return execute(null, executor);
    }

    public HttpRequestBuilder withURL(String url) {
        this.url = URLHolder.create(url);
        return this;
    }

    public HttpRequestBuilder withURL(URL url) {
        this.url = URLHolder.create(url);
        return this;
    }

    public HttpRequestBuilder withMethod(String method) {
        // Upper-casing with a fixed English locale makes "post" become "POST" whatever the default
        // locale is.
        this.method = method.toUpperCase(Locale.ENGLISH);
        return this;
    }

    public HttpRequestBuilder withHeader(String name, String value) {
        addNamedValue(headers, name, value);
        return this;
    }

    public HttpRequestBuilder withContent(String content, String contentType) {
        return withContent(new SimpleContentProvider(content), contentType);
    }

    public HttpRequestBuilder withContent(byte[] content, String contentType) {
        return withContent(new SimpleContentProvider(content), contentType);
    }

    public HttpRequestBuilder withContent(ContentProvider provider, String contentType) {
        // A second withContent call appends another Content-Type header rather than replacing the
        // first, while the provider itself is replaced; a null contentType removes all
        // Content-Type entries.
        withHeader(HttpRequest.CONTENT_TYPE, contentType);
        contentProvider = provider;
        return this;
    }

    public HttpRequestBuilder withCookie(String name, String value) {
        addNamedValue(cookies, name, value);
        return this;
    }

    @SuppressWarnings("SameParameterValue")
    public HttpRequestBuilder withConnectTimeout(int timeoutms) {
        connectTimeout = timeoutms;
        return this;
    }

    @SuppressWarnings("SameParameterValue")
    public HttpRequestBuilder withReadTimeout(int timeoutms) {
        readTimeout = timeoutms;
        return this;
    }

    private static void addNamedValue(List<NamedValue> list, String name, String value) {
        if (value == null) {
            // Removal compares names exactly, so a null value for "content-type" leaves a
            // "Content-Type" entry in place.
            Iterator<NamedValue> iter = list.iterator();
            while(iter.hasNext()) {
                NamedValue pair = iter.next();
                if (pair.name.equals(name))
                    iter.remove();
            }
        } else {
            list.add(new NamedValue(name, value));
        }
    }

    public HttpRequestBuilder withHostnameVerifier(HostnameVerifier hostnameVerifier) {
        this.hostnameVerifier = hostnameVerifier;
        return this;
    }

    public HttpRequestBuilder withSSLSocketFactory(SSLSocketFactory socketFactory) {
        sslSocketFactory = socketFactory;
        return this;
    }

    public URLHolder getURLHolder() {return url;}
    /**
     * With no URL set this returns null instead of throwing.
     */
    public URL getURL() throws MalformedURLException {return url == null ? null : url.getURL();}
    public String getMethod() {return method;}
    public ContentProvider getContentProvider() {return contentProvider;}
    /**
     * These return the builder's own lists, so the factory sees every entry in the order added.
     */
    public List<NamedValue> getHeaders() {return headers;}
    public List<NamedValue> getCookies() {return cookies;}
    public HostnameVerifier getHostNameVerifier() {return hostnameVerifier;}
    public SSLSocketFactory getSslSocketFactory() {return sslSocketFactory;}
    public int getConnectTimeout() {return connectTimeout;}
    public int getReadTimeout() {return readTimeout;}
}
