package com.hp.sdn.app.sentinel.metric;

import com.hp.sdn.app.sentinel.collections.UniformPair;

import java.util.LinkedList;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A floating window counter. The time window is always the last full second 
 * and is divided in equals slots.
 *
 */
public final class FloatingSecondEventCounter {
    
    private final int slotNumber;
    private final LinkedList<UniformPair<Long, AtomicLong>> counters;
    /**
     * Running sum of the counts of the slots still listed; it is updated only under this object's
     * lock.
     */
    private long counter = 0;
    /**
     * Volatile because getMax and resetMax read and write it without the lock.
     */
    private volatile long maxEventsPerSecond;
    
    /**
     * Constructs a new FloatingSecondEventCounter
     * 
     * @param slotN number of slot to divide the 1 second observation window.
     *  The resolution of this {@link FloatingSecondEventCounter} will be the inverse 
     *  of this parameter
     */
    public FloatingSecondEventCounter(int slotN){
        slotNumber = slotN;
        counters = new LinkedList<>();
        maxEventsPerSecond = 0;
    }
    
    /**
     * 
     * Counts an event at timestamp expressed in millisecond
     */
    public synchronized void countEvent(long ts){
        UniformPair<Long, AtomicLong> lastPair = counters.isEmpty() ? null :
            counters.getLast();
        
        // No slot yet, or the last slot is older than one slot length
        if(lastPair == null || lastPair.getFirst() < 
                (ts - (1000 / slotNumber))){
            lastPair =  new UniformPair<>(ts, new AtomicLong());
            counters.add(lastPair);
            // Expired slots are dropped only when a slot opens, so the max may cover up to one
            // second plus one slot.
            cleanupEventList(ts);
        }
        
        lastPair.getSecond().incrementAndGet();
        counter++;
        if(counter > maxEventsPerSecond){
            maxEventsPerSecond = counter;
        }
    }
    
    private void cleanupEventList(long ts){
        ListIterator<UniformPair<Long, AtomicLong>> tsItr = counters.listIterator();
        // At ts 5000, slots starting before 4000 are removed and their counts subtracted.
        long startInterval = ts - (1000);
        while(tsItr.hasNext()){
            UniformPair<Long, AtomicLong> curRec = tsItr.next();
            if(curRec.getFirst() >= startInterval){
                // Slots are appended in start order, so the first recent slot ends the scan.
                break;
            } else {
                counter = counter - curRec.getSecond().get();
                tsItr.remove();
            }
        }
    }

    public synchronized long getCurrent(){
       // Expires slots by the wall clock, so countEvent timestamps must be epoch milliseconds too.
       cleanupEventList(System.currentTimeMillis());
       return counter;
    }
    
    public long getMax(){
        return maxEventsPerSecond;
    }
    
    public void resetMax(){
        this.maxEventsPerSecond = 0;
    }

}
