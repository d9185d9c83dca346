package com.hp.sdn.app.sentinel.metric;

/**
 * A threshold object to be associated with a counter. 
 * </p>
 * This class is immutable
 *
 */
abstract public class Threshold {


    private final Runnable action;

    protected final ThresholdChecker validator;

    public Threshold(ThresholdChecker validator, Runnable action) {
        this.validator = validator;
        this.action = action;
    }


    /**
     * Validates the current counter value and execute the associated action
     * on a new thread if the check is not satisfied
     *
     * @param currentValue the current counter value
     */
    public void reassert(double currentValue) {
        // Each failing check starts its own thread, so a value that stays out of range starts one
        // thread per call.
        if (!validator.check(currentValue)) {
            new Thread(action).start();
        }
    }
}
