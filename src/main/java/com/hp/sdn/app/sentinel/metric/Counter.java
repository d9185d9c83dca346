/*
 * Contract for a counter that can be incremented, read, cleared and threshold-checked.
 */
package com.hp.sdn.app.sentinel.metric;

public interface Counter {

    void increment();

    long getValue();

    void setThresHold(ThresholdChecker validator, Runnable action);

    void validate();

    void clear();

}
