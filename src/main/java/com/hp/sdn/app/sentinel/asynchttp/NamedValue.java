package com.hp.sdn.app.sentinel.asynchttp;

/**
 * A name and its value, such as a header or a cookie.
 */
public final class NamedValue {

    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
