package com.hp.sdn.app.sentinel.metric;

import java.util.Map;

/**
 * This class keeps track of counts in a sliding window made of a fixed
 * number of slots.
 * <p>
 * Normal operation is:
 *
 * <pre>
 * 1. Calling {@link #incrCount(Object)} to count into the current slot.
 * 2. Reading out the aggregated value with {@link #getCountsAdvanceSlot()},
 *    which also moves the window forward by one slot.
 * </pre>
 *
 * @param <T> The type of the object to track values for
 */
public class SlidingWindowCounter<T> {

    private final SlotCounter<T> objCounter;
    private final int windowLength;
    private volatile int cur;
    /**
     * Only advance moves cur and next; next is always (cur + 1) % windowLength.
     */
    private int next;

    /**
     *
     * @param windowLength the number of slots in the window, at least 2
     */
    public SlidingWindowCounter(int windowLength) {
        // At least 2, so next never equals cur and clearing next cannot wipe the slot being
        // counted into.
        if (windowLength < 2) {
            throw new IllegalArgumentException(
                    "windowLength must be atleast 2");
        }
        this.windowLength = windowLength;
        objCounter = new SlotCounter<>(this.windowLength);
        cur = 0;
        next = nextSlot(cur);
    }

    /**
     * Increment the current slot
     *
     * @param obj the object to count
     */
    public void incrCount(T obj) {
        objCounter.incrCount(obj, cur);
    }

    public void incrCountBy(T obj, int count) {
        objCounter.incrCountBy(obj, cur, count);
    }

    /**
     * Return the current (total) counts for all objects in the window. See
     * {@link SlotCounter#getCounts()}
     * <p>
     * Moves the window forward after execution and overwrites any existing data
     * there.
     *
     * @return the total counts per object
     */
    public Map<T, Long> getCountsAdvanceSlot() {
        // Totals are read before the next slot is cleared, so they cover all windowLength slots,
        // including the oldest.
        Map<T, Long> ret = objCounter.getCounts();
        // With 3 slots and cur 2, slot 0 is zeroed and then becomes current, dropping the oldest
        // counts.
        objCounter.resetSlot(next);
        advance();
        return ret;
    }

    private int nextSlot(int slot) {
        return (slot + 1) % windowLength;
    }

    private void advance() {
        cur = next;
        next = nextSlot(cur);
    }
}
