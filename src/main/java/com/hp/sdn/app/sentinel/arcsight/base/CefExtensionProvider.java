package com.hp.sdn.app.sentinel.arcsight.base;

/**
 * Objects which implement this interface provide a set of CEF extensions.
 */
public interface CefExtensionProvider {
    /**
     * Returns the extensions this object contributes to a CEF event.
     */
    CefExtensions getCefExtensions();
}
