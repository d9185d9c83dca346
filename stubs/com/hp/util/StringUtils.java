// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util;

/**
 * Stand-in for the SDN controller's string utilities (the host cannot be had here).
 */
public final class StringUtils {

    /** The platform's line separator. */
    public static final String EOL = System.getProperty("line.separator");

    private StringUtils() {
    }
}
