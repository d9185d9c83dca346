// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.ip;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Stand-in for the SDN controller's MAC address type (the host cannot be had here): six bytes,
 * written as "00:12:79:4a:d5:80".
 */
public final class MacAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    private static final int LENGTH = 6;

    private final byte[] bytes;

    private MacAddress(byte[] bytes) {
        if (bytes.length != LENGTH) {
            throw new IllegalArgumentException("A MAC address has 6 bytes, not " + bytes.length);
        }
        this.bytes = bytes;
    }

    /**
     * Parses six hex bytes separated by ':' or '-'.
     *
     * @throws IllegalArgumentException for any other text
     */
    public static MacAddress valueOf(String address) {
        String[] parts = address.split("[:-]");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].length() != 2) {
                throw new IllegalArgumentException("Invalid MAC address " + address);
            }
            b[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return new MacAddress(b);
    }

    public static MacAddress valueOf(byte[] address) {
        return new MacAddress(address.clone());
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MacAddress && Arrays.equals(bytes, ((MacAddress) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
