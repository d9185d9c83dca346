package com.hp.sdn.app.sentinel.metric;

import com.hp.util.TimeUtils;

import java.util.LinkedList;

/**
 * A counter with an associated sliding window. The maximum capacity can be set
 * via {@link #setCapacity(int)}. If the timestamp based window size 
 * is set to W, {@link #tally()} will return the number of counted events for the 
 * last W milliseconds
 */
public class WindowBasedEventCounter {
    
    private TimeUtils clock = TimeUtils.getInstance();
    private long windowLenMillis;
    /**
     * Mark timestamps oldest first, at most capacity of them, so old marks drop out even while
     * inside the window.
     */
    private final LinkedList<Long> buckets;
    private int capacity;

    /**
     * Sole and only constructor. Build a new WindowBasedEventCounter
     *
     * @param windowLenMillis the window length in milliseconds. if W = windowsLenMillis,
     * {@link WindowBasedEventCounter#tally()} will return the
     * number of events marked for the last W milliseconds
     * @param numBuckets the maximum number of buckets for this counter
     */
    public WindowBasedEventCounter(long windowLenMillis, int numBuckets) {
        buckets = new LinkedList<>();

        if (0 >= windowLenMillis) {
            throw new IllegalArgumentException(
                    "Invalid windowLenMillis: " + windowLenMillis);
        }
        if(0 >= numBuckets){
            throw new IllegalArgumentException(
                    "Invalid  numBuckets: " + numBuckets);
        }
        this.windowLenMillis = windowLenMillis;
        this.capacity = numBuckets;

    }
    
    public void mark(){
        long now = clock.currentTimeMillis();
        synchronized (buckets){
           
            // At capacity the oldest mark is dropped, so tally never returns more than capacity.
            if(this.capacity == buckets.size()){
                buckets.removeFirst();
            }
            buckets.addLast(now);
        }
    }
    
    /**
     * Marks an event that happened at the specified timestamp. If the counter
     * is at capacity, the oldest mark is removed first. This method does not
     * synchronize and is meant to be used together with {@link #tally(long)}.
     * 
     * @param ts the timestamp epoch to be marked
     */
    public void mark(long ts){
            // Not guarded by the buckets lock, so calls must not overlap with the locked methods
            // on other threads.
            if(this.capacity == buckets.size()){
                buckets.removeFirst();
            }
            buckets.addLast(ts);
    }
    
    public int tally(){
        long now = clock.currentTimeMillis();
        // For example, a window of 1000 at now 5000 keeps marks from 4000 on, and drops anything
        // strictly older.
        long toRemove = now - windowLenMillis;
        int ret;
        synchronized(buckets){
            
            
            // Removal stops at the first mark inside the window, which relies on marks having been
            // added in time order.
            while(!buckets.isEmpty() && buckets.peek() < toRemove){
                buckets.removeFirst();
            }            
            ret = buckets.size();   
        }
        
        return ret;
    }
    
    /**
     * Tallies the event marked by this counter based on the window settings, and the 
     * specified timestamps to be associated with the 'current' time. The tally operation
     * will be based on the last window length millisecond elapsed
     * @param ts the timestamp to be associated with the current timepoint used for the
     * tally operation
     * @return the number of marks within the window
     */
    public int tally(long ts){
        long toRemove = ts - windowLenMillis;
        // Same pruning as tally(), but against the given ts and without the lock.
        while(!buckets.isEmpty() && buckets.peek() < toRemove){
                buckets.removeFirst();
            }            
        return  buckets.size();
    }
    
    /**
     * Sets a new window holding capacity for this counter.
     * @param newCapacity the new window holding capacity for this counter.
     */
    public void setCapacity(int newCapacity){
        if(0 >= newCapacity){
            throw new IllegalArgumentException(
                    "Invalid capacity: " + newCapacity);
        }
        if(newCapacity == capacity){
            return;
        }
        
        synchronized(buckets){
            // Shrinking drops the oldest marks down to the new capacity; growing keeps all marks.
            if(newCapacity < capacity){
                while(buckets.size() > newCapacity){
                    buckets.removeFirst();
                }
            }
            
            this.capacity = newCapacity;
        }
    }
    
    void setClock(TimeUtils alt) {
        this.clock = alt;
    }
}
