package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.asynchttp.std.StdHttpRequestFactory;

/**
 * Holds the process-wide request factory that builders use when given none. Both the static
 * initializer and set(null) install the standard factory, so get() does not return null.
 */
public final class DefaultHttpRequestFactory {

    private static HttpRequestFactory defaultFactory = null;
    static {set(null);}

    private DefaultHttpRequestFactory() {}

    public static HttpRequestFactory get() {
        // value will always be non-null
        return defaultFactory;
    }

    public static void set(HttpRequestFactory factory) {
        if (factory == null)
            defaultFactory = StdHttpRequestFactory.INSTANCE;
        else
            defaultFactory = factory;
    }
}
