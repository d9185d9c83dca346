// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util;

/**
 * Stand-in for the SDN controller's byte utilities (the host cannot be had here).
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Returns the label followed by the bytes in hex, 16 to a line, e.g. "DATA: 0a ff" and a line
     * break.
     */
    public static String getDebugString(String label, byte[] bytes) {
        StringBuilder sb = new StringBuilder(label);
        for (int i = 0; i < bytes.length; i++) {
            sb.append(i > 0 && i % 16 == 0 ? StringUtils.EOL : " ").append(String.format("%02x", bytes[i]));
        }
        return sb.append(StringUtils.EOL).toString();
    }
}
