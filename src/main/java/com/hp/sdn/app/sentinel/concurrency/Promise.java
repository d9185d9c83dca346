/*
 * Holds one settable Result and the callbacks waiting for it. Before a Result is set, onComplete
 * queues each callback under the lock. Afterwards, it calls the callback right away on the
 * caller's thread. complete stores only the first Result, swaps the listener list for an empty one
 * under the lock, and then calls the listeners it took outside the lock; later complete calls have
 * no effect.
 */
package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Promise<T> extends AbstractFuture<T> {
    private static final Logger logger = LoggerFactory.getLogger(Promise.class);

    private final Object lock = new Object();

    /**
     * Marked volatile so that isCompleted and the unlocked read in onComplete see a Result set by
     * another thread.
     */
    private volatile Result<T> result = null;
    private List<Proc1<Result<T>>> listeners = new LinkedList<>();

    public static <T> Promise<T> create() {
        return new Promise<T>();
    }

    public Future<T> toFuture() {
        return this;
    }

    @Override
    public boolean isCompleted() {
        return result != null;
    }

    @Override
    public void onComplete(Proc1<Result<T>> proc) {
        boolean complete;
        synchronized(lock) {
            complete = result != null;
            if (!complete) {
                // keep the critical section short so the listener list can be
                // swapped out quickly on completion
                listeners.add(proc);
            }
        }

        if (complete) {
            // we know the result, don't bother latching the proc
            try {
                proc.call(result);
            } catch (Exception e) {
                logger.warn("Exception from Future listener {}", e);
            }
        }
    }

    public void complete(Result<T> res) {
        final List<Proc1<Result<T>>> currentListeners;
        synchronized(lock) {
            if (this.result == null) {
                this.result = res;
                currentListeners = listeners;
                // Because the swap happens under the lock, a listener is either in the list taken
                // here or finds result already set and runs itself. Each registered listener
                // therefore runs exactly once.
                listeners = Collections.<Proc1<Result<T>>>emptyList();
            } else {
                currentListeners = Collections.<Proc1<Result<T>>>emptyList();
            }
        }

        for (Proc1<Result<T>> listener : currentListeners) {
            try {
                // Each listener's exception is logged and skipped, so one failing listener does
                // not stop the rest.
                listener.call(res);
            } catch (Exception e) {
                logger.warn("Exception from Future listener {}", listener, e);
            }
        }
    }

    public void completeWithSuccess(T res) {
        complete(Result.<T>success(res));
    }

    public void completeWithFailure(Exception e) {
        complete(Result.<T>failure(e));
    }

    /**
     * If this Promise is already completed when the other Future finishes, that Future's Result is
     * ignored.
     */
    public Future<T> completeWithFuture(Future<T> future) {

        future.onComplete(new Proc1<Result<T>>() {

            @Override
            public void call(Result<T> result) {
                Promise.this.complete(result);
            }

        });

        return this;
    }

}
