/*
 * Names the two threshold kinds, each paired with the text key used to look it up.
 */
package com.hp.sdn.app.sentinel.model;

public enum ThresholdType {

    DNS_PER_SECOND("dnsPerSecond"),
    UNIQUE_THREATS("uniqueThreatCount");

    public final String name;

    private ThresholdType(String name) {
        this.name = name;
    }

    /**
     * Matches the key exactly and case-sensitively, so "dnsPerSecond" gives DNS_PER_SECOND; an
     * unknown or null key falls through the loop and throws IllegalArgumentException.
     */
    public static ThresholdType fromString(String name) {
        for (ThresholdType tc : ThresholdType.values()) {
            if (tc.name.equals(name)) {
                return tc;
            }
        }
        throw new IllegalArgumentException("Parameter thresholdType is invalid");
    }
}
