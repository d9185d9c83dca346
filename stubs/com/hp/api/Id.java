// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.api;

import java.io.Serializable;

/**
 * Stand-in for the SDN controller's API (the host cannot be had here): a typed identifier of an
 * object of type T, holding a value of type I.
 */
public final class Id<T, I> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final I value;

    private Id(I value) {
        this.value = value;
    }

    public static <T, I> Id<T, I> valueOf(I value) {
        return new Id<T, I>(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Id && value.equals(((Id<?, ?>) obj).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
