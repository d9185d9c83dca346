package com.hp.sdn.app.sentinel.metric;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This class keeps track of number of events or occurrences of certain
 * observables objects
 * partitioned in contiguous regions through an external indexing mechanism. In
 * a classical equal subdivision of a single observation period, each region
 * would represent a slot.
 */
public final class SlotCounter<T> {

    /**
     * One int count per slot for each object. Entries are never removed, so resetSlot only zeroes
     * them.
     */
    private final ConcurrentMap<T, int[]> keyToSlots = new ConcurrentHashMap<>();
    private final int nslots;

    public SlotCounter(int nSlots) {
        if (nSlots <= 0) {
            throw new IllegalArgumentException(
                    "Invalid num slots value: " + nSlots + " ");
        }
        nslots = nSlots;
    }

    /**
     * Increments the counter for a specific slot for a specific object type
     * This method will insert automatically an entry for the object if one
     * was not already present in the counter
     * @param obj The object for which count has to be incremented
     * @param slot the slot for which count has to be incremented
     */
    public void incrCount(T obj, int slot) {
        int[] slots = keyToSlots.get(obj);
        if (null == slots) {
            slots = new int[nslots];
            keyToSlots.put(obj, slots);
        }
        // The slot must be in 0..nslots-1, or ArrayIndexOutOfBoundsException is thrown after the
        // entry is already created.
        slots[slot]++;
    }

    /**
     * Increments the counter for a specific slot for a specific object type
     * This method will insert automatically an entry for the object if one
     * was not already present in the counter
     * @param obj The object for which count has to be incremented
     * @param slot the slot for which count has to be incremented
     * @param count the amount to increase the count by
     */
    public void incrCountBy(T obj, int slot, int count) {
        int[] slots = keyToSlots.get(obj);
        if (null == slots) {
            slots = new int[nslots];
            keyToSlots.put(obj, slots);
        }
        // A negative count is not rejected and lowers the slot's value.
        slots[slot] += count;
    }

    /**
     * Returns the count for a specific object in the given slot
     *
     * @param obj the object for which to get the count
     * @param slot the slot to read
     */
    public long getCountForSlot(T obj, int slot) {
        int[] slots = keyToSlots.get(obj);
        // An unknown object returns 0 for any slot, even one out of range.
        if (null == slots) {
            return 0;
        } else {
            return slots[slot];
        }
    }

    /**
     * Returns a map of counts for all the objects stored in the counter.
     * The counts are summed over all slots.
     */
    public Map<T, Long> getCounts() {
        HashMap<T, Long> retMap = new HashMap<>();
        for (T key : keyToSlots.keySet()) {
            retMap.put(key, computeTotalCount(key));
        }
        return retMap;
    }

    private Long computeTotalCount(T key) {
        // Summed as a long; for example, slots {3, 0, 5} give 8.
        long tot = 0;
        int[] slots = keyToSlots.get(key);
        // Not reached from getCounts, whose keys come from the map, since entries are never
        // removed.
        if (null == slots) {
            return 0L;
        }
        for (int i : slots) {
            tot += i;
        }
        return tot;
    }

    /**
     * Reset the slot count of any tracked objects to zero for the given slot.
     *
     * @param slot the slot to reset
     */
    public void resetSlot(int slot) {
        for (T key : keyToSlots.keySet()) {
            zeroizeSlot(key, slot);
        }
    }

    private void zeroizeSlot(T obj, int slot) {
        int[] slots = keyToSlots.get(obj);
        // The key comes from the key set and entries are never removed, so slots is not null.
        slots[slot] = 0;
    }

}
