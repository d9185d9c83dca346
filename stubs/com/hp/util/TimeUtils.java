// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util;

/**
 * Stand-in for the SDN controller's clock (the host cannot be had here). The shared instance
 * reads the system clock; a caller that needs another time hands in a subclass.
 */
public class TimeUtils {

    private static final TimeUtils INSTANCE = new TimeUtils();

    protected TimeUtils() {
    }

    public static TimeUtils getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
