package com.hp.sdn.app.sentinel.utils;

import java.util.Collection;

/**
 * Argument checks. Each one throws IllegalArgumentException when its condition does not hold.
 */
public final class Check {

    private Check() {
    }

    public static void notNull(Object obj) {
        notNull(obj, "Argument must not be null");
    }

    public static void notNull(Object obj, String message) {
        isTrue(obj != null, message);
    }

    /**
     * Rejects null, empty and blank strings.
     */
    public static void hasText(String str) {
        isTrue(Strings.hasText(str), "Argument must contain text");
    }

    public static void notEmpty(Collection<?> collection, String message) {
        isTrue(collection != null && !collection.isEmpty(), message);
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
