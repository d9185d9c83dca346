package com.hp.sdn.app.sentinel.metric;

/**
 * A function-style threshold checker.<p>
 *
 * Typical use:
 *
 * <pre>
 * ThresholdChecker myChecker = value -> value <= 5;
 * counter.setThresHold(myChecker, myRunner);
 * </pre>
 *
 */
public interface ThresholdChecker {

    /**
     * Verifies if a certain condition is satisfied.
     *
     * @param currentValue the current value that is verified
     * @return true if check is satisfied
     */
    boolean check(double currentValue);

}
