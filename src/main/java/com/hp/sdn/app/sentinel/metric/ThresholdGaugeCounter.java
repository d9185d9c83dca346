package com.hp.sdn.app.sentinel.metric;

/**
 * A {@link GaugeCounter} implementation. It allows to track events over time,
 * updating always a new window spanning the last second, counted in truncated
 * fraction of 1 / SLOTS_PER_SECOND of a second. It has threshold management
 * support, that can be set using the {@link #setThresHold} method. It provides
 * {@code increment} services to increment the measured value by 1 at the
 * specified timestamp. A threshold can be associated to a counter,
 * this can control a function that will be executed asynchronously once the
 * threshold is reached.</p>
 * This class is thread safe<p>
 *
 * Threshold use:
 *
 * <pre>
 * {@code
 * ThresholdChecker maxMessagePerSecond= (double value) -> { return value <= 5; };
 * Runnable callable = () -> {...};
 * gaugeCounter.setThresHold(maxMessagePerSecond, callable);
 * }
 * </pre>
 *
 * the above threshold function will validate the condition value <= 5, and
 * execute the callable function if it
 * is not satisfied.
 *
 */
public final class ThresholdGaugeCounter implements GaugeCounter {
    
    /**
     * With 2 slots a new slot opens once the last is over 500 ms old; slots are kept while they
     * started within 1000 ms.
     */
    private static final int SLOTS_PER_SECOND = 2;
    private volatile CounterThreshold threshold;
    
    private static class CounterThreshold extends Threshold {
        
        public CounterThreshold(ThresholdChecker validator, Runnable action) {
            super(validator, action);
        }
    }
    
    private final FloatingSecondEventCounter counter = new FloatingSecondEventCounter(SLOTS_PER_SECOND);
    
    @Override
    public void increment(long ts) {
        // countEvent uses the caller's timestamp, but getCurrent expires slots by the wall clock,
        // so ts must be epoch milliseconds.
        counter.countEvent(ts);
        Threshold t = threshold; //Safe to store here, thanks to volatile
        if (t != null) {
            // The counter's lock is released between countEvent and getCurrent, so the checked
            // rate may include other threads' events.
            t.reassert(counter.getCurrent());
        }
    }
    
    /**
     * Sets a threshold for this counter with an associated action to execute.
     * If the specified action is null, the threshold association is removed.
     *
     * @param validator the {@link ThresholdChecker} to associate
     * @param action the action to be executed in the event of the
     * {@link ThresholdChecker} being unsatisfied.
     */
    @Override
    public void setThresHold(ThresholdChecker validator, Runnable action) {
        // A null action clears the threshold, and the validator is then ignored.
        if (action == null) {
            threshold = null;
        } else {
            threshold = new CounterThreshold(validator, action);
        }
    }
    
    @Override
    public long getRate() {
        return counter.getCurrent();
    }

}
