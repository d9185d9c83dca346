package com.hp.sdn.app.sentinel.utils;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * @return true if the string holds at least one character that is not white space
     */
    public static boolean hasText(String str) {
        return str != null && !str.trim().isEmpty();
    }
}
