package com.hp.sdn.app.sentinel.metric;

public interface GaugeCounter {

    /**
     * Increments the counter of 1 at the timestamp specified
     * @param timestamp the timestamp to be associate with
     */
    void increment(long timestamp);
    
    long getRate();

    /**
     * In ThresholdGaugeCounter the action runs when the checker rejects the current rate.
     */
    void setThresHold(ThresholdChecker validator, Runnable action);
}
