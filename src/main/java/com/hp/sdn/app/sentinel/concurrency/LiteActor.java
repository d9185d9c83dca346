/*
 * Serializes message handling for a subclass. tell queues a message and schedules a drain task on
 * the executor. The isRunning flag allows at most one drain to be scheduled or running at a time,
 * so receive is called on one thread at a time and in queue order.
 */
package com.hp.sdn.app.sentinel.concurrency;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class LiteActor<T> {
    private static final Logger logger = LoggerFactory.getLogger(LiteActor.class);

    protected final ExecutorService executor;

    private final ConcurrentLinkedQueue<T> messageQueue = new ConcurrentLinkedQueue<>();
    private final AtomicBoolean isRunning = new AtomicBoolean(false);
    private final Runnable dequeueTask = new Runnable() {

        @Override
        public final void run() {
            dequeueLoop();
        }

    };

    protected LiteActor(ExecutorService executor) {
        this.executor = executor;
    }

    protected void onOfferError(T msg) {
    }

    public final void tell(T msg) {
        if (messageQueue.offer(msg)) {
            checkMessageQueue();
        } else {
            onOfferError(msg);
        }
    }

    private void dequeueLoop() {
        try {

            T msg;
            while ((msg = messageQueue.poll()) != null) {
                receive(msg);
            }

        } finally {
            // Clearing the flag and then rechecking catches a message queued after the last poll
            // by a tell that still saw isRunning as true. It also restarts draining after receive
            // throws.
            isRunning.set(false);
            checkMessageQueue();
        }
    }

    private void checkMessageQueue() {
        // compareAndSet lets only one of several concurrent callers submit the task.
        if (!messageQueue.isEmpty() && isRunning.compareAndSet(false, true)) {
            try {
                executor.execute(dequeueTask);
            } catch (Exception e) {
                // Nothing runs, so the next tell may schedule the dequeue task again.
                isRunning.set(false);
                logger.warn("Error submitting task for execution", e);
            }
        }
    }

    protected abstract void receive(T msg);

}
