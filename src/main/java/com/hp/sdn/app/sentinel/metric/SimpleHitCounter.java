package com.hp.sdn.app.sentinel.metric;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * A floating window counter. The time window is always the last full second
 * and is divided in equals slots.
 *
 */
public class SimpleHitCounter implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private final int slotNumber;
    private final LinkedList<TimeStampedCounter> counters;
    /**
     * Running sum of the counts of the slots still listed.
     */
    private int counter = 0;

    /**
     * Constructs a new SimpleHitCounter
     *
     * @param slotN number of slot to divide the 1 second observation window.
     * The resolution of this {@link SimpleHitCounter} will be the
     * inverse
     * of this parameter
     */
    public SimpleHitCounter(int slotN) {
        slotNumber = slotN;
        counters = new LinkedList<>();
    }

    /**
     *
     * Counts an event at timestamp expressed in millisecond
     *
     * @param ts the timestamp to store the count
     */
    public void mark(long ts) {
        // Takes no lock, so callers must keep calls to mark and rate from overlapping.
        TimeStampedCounter lastPair = counters.isEmpty() ? null
                : counters.getLast();

        // No slot yet, or the last slot is older than one slot length
        if (lastPair == null || lastPair.ts < (ts - (1000 / slotNumber))) {
            // Integer division: with 4 slots a new slot opens once the last is over 250 ms older
            // than ts.
            lastPair = new TimeStampedCounter(ts);
            counters.add(lastPair);
            tally(ts);
        }

        lastPair.incrCount();
        counter++;
    }

    private void tally(long ts) {
        ListIterator<TimeStampedCounter> tsItr = counters.listIterator();
        // Slots that started over 1000 ms before ts are dropped; for example, at ts 3000, slots
        // starting before 2000 go.
        long startInterval = ts - (1000);
        while (tsItr.hasNext()) {
            TimeStampedCounter curRec = tsItr.next();
            // Slots are appended in time order, so the first recent slot ends the scan.
            if (curRec.ts() >= startInterval) {
                break;
            } else {
                counter = (int) (counter - curRec.count());
                tsItr.remove();
            }
        }
    }

    /**
     * Returns the current hit rate for this instance
     *
     * @param ts the current time, used to drop slots older than one second
     *
     * @return rate the hit rate for the last second given 'ts'
     */
    public int rate(long ts) {
        // The time is caller-supplied, so a ts earlier than recent marks removes nothing.
        tally(ts);
        return counter;
    }


    private static class TimeStampedCounter implements Serializable {

        private static final long serialVersionUID = 1L;

        long ts;
        long count;

        TimeStampedCounter(long ts) {
            this.ts = ts;
        }

        long ts() {
            return ts;
        }

        long count() {
            return count;
        }

        void incrCount() {
            count++;
        }
    }

}
