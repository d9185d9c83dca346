package com.hp.sdn.app.sentinel.model;

/**
 * This class is used to store a DNS count for a point in time.
 */
public class DNSData {
    /**
     * The caller chooses the time unit. This class neither converts nor checks it.
     */
    private final long time;
    private final long dnsCount;


    public DNSData(final long time, final long dnsCount) {
        this.time = time;
        this.dnsCount = dnsCount;
    }


    public long getTime() {
        return time;
    }

    public long getDNSCount() {
        return dnsCount;
    }
}
