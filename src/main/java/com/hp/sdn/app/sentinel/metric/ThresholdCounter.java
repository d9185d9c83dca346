package com.hp.sdn.app.sentinel.metric;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A counter with the ability to associate and trigger threshhold
 * logic.  Note that this class is thread-safe.
 *
 */
public class ThresholdCounter implements Counter {

    private final AtomicLong counter;

    /**
     * Volatile so a threshold set on one thread is seen by incrementing threads without locking.
     */
    private volatile CounterThreshold threshold;
    
    private static class CounterThreshold extends Threshold {

        public CounterThreshold(ThresholdChecker validator, Runnable action) {
            super(validator, action);
        }
    }

    /**
     * Constructs a new counter with the given initial value.
     *
     * @param initialValue the initial value of this counter
     */
    public ThresholdCounter(long initialValue) {
        counter = new AtomicLong(initialValue);
    }

    /**
     * Constructs a new counter with initial value of 0.
     */
    public ThresholdCounter() {
        this(0);
    }

    @Override
    public final void increment() {
        // The checked value is the one this increment produced, even if other threads increment in
        // between.
        long value = counter.incrementAndGet();
        Threshold t = threshold; // safe to store it on the stack thanks to volatile above.
        // A null threshold means no check is run and no action is started.
        if (t != null) {
            t.reassert(value);
        }
    }

    @Override
    public final long getValue() {
        return counter.get();
    }

    /**
     * Sets a threshold for this counter with an associated action to execute.
     * If the specified action is null, the threshold association is removed.
     *
     * @param validator the {@link ThresholdChecker} to associate
     * @param callback the action to be executed in the event of the
     * {@link ThresholdChecker} being unsatisfied.
     */
    @Override
    public final void setThresHold(ThresholdChecker validator, Runnable callback) {
        // A null callback clears the threshold whatever the validator. A null validator with a
        // callback throws once a check runs.
        if (callback == null) {
            threshold = null;
        } else {
            threshold = new CounterThreshold(validator, callback);
        }
    }

    /**
     * Executes the check specified by the {@link ThresholdChecker} set for this
     * counter. This result of this method is the same if an increment is issued
     * through the {@link #increment()} method and a {@link ThresholdChecker} is
     * associated with this counter.
     */
    @Override
    public final void validate() {
        Threshold t = threshold;
        long value = counter.get();
        if (t != null) {
            t.reassert(value);
        }
    }

    /**
     * Sets the value of the counter to 0. This does not trigger the associated
     * check
     */
    @Override
    public final void clear() {
        counter.set(0);
    }

}
