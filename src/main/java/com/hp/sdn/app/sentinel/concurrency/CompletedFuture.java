package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A future which is completed when the future object is created.
 *
 * @param <T> the result type
 */
public final class CompletedFuture<T> extends AbstractFuture<T> {

    private static final Logger logger = LoggerFactory.getLogger(CompletedFuture.class);
    private final Result<T> result;

    /**
     * Rejecting null here means onComplete never passes a null result.
     */
    public CompletedFuture(final Result<T> result) {
        if (result == null) {
            throw new IllegalArgumentException("'result' parameter must not be null");
        }
        this.result = result;
    }

    /**
     * Creates Future already completed with a "success"
     */
    public static <T> Future<T> success(T res) {
        return new CompletedFuture<>(Result.success(res));
    }

    /**
     * Creates Future already completed with a "failure"
     */
    public static <T> Future<T> failure(Exception e) {
        return new CompletedFuture<>(Result.<T> failure(e));
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public void onComplete(final Proc1<Result<T>> proc) {
        // The callback runs at once on the calling thread. An exception it throws is logged, not
        // rethrown.
        try {
            proc.call(this.result);
        } catch (Exception e) {
            logger.warn("Exception {}", e);
        }
    }
}
