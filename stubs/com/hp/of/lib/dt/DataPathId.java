// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.of.lib.dt;

import java.io.Serializable;
import java.math.BigInteger;
import java.nio.ByteBuffer;

/**
 * Stand-in for the SDN controller's OpenFlow library (the host cannot be had here): the 64-bit id
 * of an OpenFlow datapath, written as 16 hex digits.
 */
public final class DataPathId implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long id;

    private DataPathId(long id) {
        this.id = id;
    }

    public static DataPathId valueOf(long id) {
        return new DataPathId(id);
    }

    /**
     * @throws IllegalArgumentException unless given 16 hex digits
     */
    public static DataPathId valueOf(String hex) {
        if (hex.length() != 16) {
            throw new IllegalArgumentException("Invalid datapath id " + hex);
        }
        return new DataPathId(new BigInteger(hex, 16).longValue());
    }

    /** The id as 8 bytes, most significant first. */
    public byte[] toByteArray() {
        return ByteBuffer.allocate(8).putLong(id).array();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DataPathId && id == ((DataPathId) obj).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return String.format("%016x", id);
    }
}
