/*
 * Wraps a request URL, given either as a URL object or as a string, behind one getURL method; both
 * factories reject null at once with IllegalArgumentException.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class URLHolder {

    public abstract URL getURL() throws MalformedURLException;

    public static final URLHolder create(URL url) {
        return new URLContainer(url);
    }

    public static final URLHolder create(String url) {
        return new StringURLContainer(url);
    }

    private static final class URLContainer extends URLHolder {
        private final URL url;

        private URLContainer(URL url) {
            if (url == null) throw new IllegalArgumentException("'url' must not be null");
            this.url = url;
        }

        @Override
        public URL getURL() {
            return url;
        }
    }

    private static final class StringURLContainer extends URLHolder {
        private final String url;

        private StringURLContainer(String url) {
            if (url == null) throw new IllegalArgumentException("'url' must not be null");
            this.url = url;
        }

        @Override
        public URL getURL() throws MalformedURLException {
            // A new URL is parsed on every call, so a malformed string fails only when getURL is
            // called, not when the holder is created.
            return new URL(url);
        }
    }
}
