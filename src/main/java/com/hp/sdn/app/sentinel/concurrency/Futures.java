/*
 * Builds and combines Futures on top of Promise. Each non-blocking combinator creates a fresh
 * Promise, registers one onComplete callback on its source, and completes the Promise from inside
 * that callback, so nothing waits and the result is set on whichever thread completes the source.
 * A failure passes through unchanged unless a recover variant handles it. An exception thrown by a
 * caller's function becomes the new Future's failure. Only result and wrappedResult block, by
 * waiting on a latch. The future constructors run a function once on an executor or on a new
 * thread.
 */
package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.collections.UniformPair;
import com.hp.sdn.app.sentinel.data.Func0;
import com.hp.sdn.app.sentinel.data.Func1;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class Futures {

    private Futures() {}

    /*
     * Miscellaneous combinators
     */

    public static <A,B> Future<B> map(final Future<A> future, final Func1<A,B> f) {
        // The returned Future fails with the source's exception, or with any exception f throws.
        // Otherwise it succeeds with f applied to the source value; for example, a source holding
        // 2 and f adding 1 gives 3.
        final Promise<B> promise = Promise.<B>create();

        future.onComplete(new Proc1<Result<A>> () {

            @Override
            public void call(Result<A> result) {
                if (result.isFailure()) {
                    promise.completeWithFailure(result.failure());
                } else {
                    try {
                        promise.completeWithSuccess(f.apply(result.success()));
                    } catch (Exception e) {
                        promise.completeWithFailure(e);
                    }
                }
            }

        });

        return promise.toFuture();
    }

    /**
     * Unlike map, f returns a Future, and completeWithFuture makes the result follow that inner
     * Future. The outcome is therefore known only after both the source and the Future returned by
     * f have completed.
     */
    public static <A,B> Future<B> flatMap(Future<A> future, final Func1<A,Future<B>> f) {
        final Promise<B> promise = Promise.<B>create();

        future.onComplete(new Proc1<Result<A>> () {

            @Override
            public void call(Result<A> result) {
                if (result.isFailure()) {
                    promise.completeWithFailure(result.failure());
                } else {
                    try {
                        promise.completeWithFuture(f.apply(result.success()));
                    } catch (Exception e) {
                        promise.completeWithFailure(e);
                    }
                }
            }

        });

        return promise.toFuture();
    }

    /**
     * Because the cast runs inside map, a value of the wrong type becomes a ClassCastException
     * failure of the returned Future rather than an exception for the caller; a null value casts
     * to null.
     */
    public static <T1,T2> Future<T2> mapTo(Future<T1> future, final Class<T2> klass) {
        return future.map(new Func1<T1,T2>() {

            @Override
            public T2 apply(T1 value) {
                return klass.cast(value);
            }

        });
    }

    /**
     * f is called only on failure, turning the exception into a success value. A success is passed
     * on as the same Result object. If f itself throws, that new exception becomes the failure.
     */
    public static <T> Future<T> recover(Future<T> future, final Func1<Exception, T> f) {
        final Promise<T> promise = Promise.<T>create();

        future.onComplete(new Proc1<Result<T>>() {

            @Override
            public void call(Result<T> result) {
                if (result.isFailure()) {
                    try {
                        promise.completeWithSuccess(f.apply(result.failure()));
                    } catch (Exception e) {
                        promise.completeWithFailure(e);
                    }
                } else {
                    promise.complete(result);
                }
            }

        });

        return promise.toFuture();
    }

    /**
     * Like recover, but f returns a replacement Future, and that Future's success or failure
     * becomes the result.
     */
    public static <T> Future<T> flatRecover(Future<T> future, final Func1<Exception, Future<T>> f) {
        final Promise<T> promise = Promise.<T>create();

        future.onComplete(new Proc1<Result<T>>() {

            @Override
            public void call(Result<T> result) {
                if (result.isFailure()) {
                    try {
                        promise.completeWithFuture(f.apply(result.failure()));
                    } catch (Exception e) {
                        promise.completeWithFailure(e);
                    }
                } else {
                    promise.complete(result);
                }
            }

        });

        return promise.toFuture();
    }

    /**
     * `to` is only listened to after `from` fails; nothing here starts it, so it may already be
     * running or done. If both fail, the failure of `to` is reported and the failure of `from` is
     * dropped.
     */
    public static <T> Future<T> fallbackTo(Future<T> from, final Future<T> to) {
        final Promise<T> promise = Promise.<T>create();

        from.onComplete(new Proc1<Result<T>>() {

            @Override
            public void call(Result<T> result) {
                if (result.isFailure()) {
                    promise.completeWithFuture(to);
                } else {
                    promise.complete(result);
                }
            }

        });

        return promise.toFuture();
    }

    /*
     * Synchronization
     */

    public static <T> T result(Future<T> future, long timeout, TimeUnit tu) throws TimeoutException, InterruptedException, Exception {
        // A failed Result, including the TimeoutException or InterruptedException that
        // wrappedResult wraps, is rethrown as its stored exception.
        Result<T> result = wrappedResult(future, timeout, tu);
        if (result.isFailure())
            throw result.failure();
        return result.success();
    }

    /**
     * A one-shot latch is counted down from the Future's onComplete callback, and the
     * AtomicReference carries the Result from the completing thread to the waiting one.
     */
    public static <T> Result<T> wrappedResult(Future<T> future, long timeout, TimeUnit tu) {
        final AtomicReference<Result<T>> resultRef = new AtomicReference<>(null);
        final CountDownLatch latch = new CountDownLatch(1);

        future.onComplete(new Proc1<Result<T>>() {

            @Override
            public void call(Result<T> result) {
                resultRef.set(result);
                latch.countDown();
            }

        });

        try {
            // A negative timeout or a null unit skips the timed wait and leaves only the unbounded
            // await below, so (-1, null) blocks until completion. After a successful timed wait,
            // the await below returns at once because the latch is already at zero.
            if (timeout >= 0 && tu != null && !latch.await(timeout, tu))
                return Result.failure(new TimeoutException("timeout waiting for Future " + future));

            latch.await();
            return resultRef.get();

        } catch (InterruptedException e) {
            // An interrupt while waiting is returned as a failed Result instead of being thrown.
            return Result.failure(e);
        }
    }

    /*
     * Constructors
     */

    public static <T> Future<T> future(ExecutorService executor, final Func0<T> f) {
        // f runs once, asynchronously, and its value or thrown exception completes the Promise.
        // The Future is returned to the caller before f runs.
        final Promise<T> promise = Promise.<T>create();
        Runnable task = new Runnable() {

            @Override
            public void run() {

                try {
                    promise.completeWithSuccess(f.apply());
                } catch (Exception e) {
                    promise.completeWithFailure(e);
                }

            }

        };

        // With a null executor, each call starts its own new thread.
        if (executor == null) {
            new Thread(task).start();
        } else {
            executor.execute(task);
        }

        return promise.toFuture();
    }

    public static <T> Future<T> future(Func0<T> f) {
        return future(null, f);
    }

    /**
     * The Callable is adapted to Func0 so both forms share the same scheduling and exception
     * handling.
     */
    public static <T> Future<T> future(ExecutorService executor, final Callable<T> ca) {
        return future(executor, new Func0<T>() {

            @Override
            public T apply() throws Exception {
                return ca.call();
            }

        });
    }

    public static <T> Future<T> future(Callable<T> ca) {
        return future(null, ca);
    }

    public static <T> Future<T> success(T v) {
        return CompletedFuture.<T>success(v);
    }

    public static <T> Future<T> failure(Exception v) {
        return CompletedFuture.<T>failure(v);
    }

    /*
     * Awaiting multiple Futures
     */

    public static <A,B> Future<UniformPair<A,B>> zip(Future<A> f1, final Future<B> f2) {
        // flatMap over f1 wraps a map over f2, so the pair arrives once both have completed. If f1
        // fails, its failure is returned without waiting for f2; otherwise a failure of f2 is
        // returned.
        return f1.flatMap(new Func1<A, Future<UniformPair<A,B>>>() {

            @Override
            public Future<UniformPair<A, B>> apply(final A a) throws Exception {
                return f2.map(new Func1<B, UniformPair<A, B>>() {

                    @Override
                    public UniformPair<A, B> apply(B b) throws Exception {
                        return UniformPair.newInstance(a, b);
                    }

                });
            }

        });
    }

    /**
     * The returned Future never fails. It succeeds with one Result per input, failures included,
     * once every input has completed. An empty collection gives an empty list right away.
     */
    public static <T, F extends Future<T>> Future<List<Result<T>>> all(Collection<F> futures)
    {
        Promise<List<Result<T>>> res = new Promise<>();

        if (futures.isEmpty()) {
            res.completeWithSuccess(Collections.<Result<T>>emptyList());
            return res;
        }

        final AtomicInteger counter = new AtomicInteger(futures.size());
        // Results are added in completion order, not input order, so entries cannot be matched to
        // inputs by index.
        final List<Result<T>> collected = new ArrayList<>(futures.size());

        final Proc1<Result<T>> callback = new Proc1<Result<T>>() {

            @Override
            public final void call(Result<T> result) {
                // Callbacks may run at the same time on different threads, so each add is
                // serialized on the list itself.
                synchronized (collected) {
                    collected.add(result);
                }

                // Only the callback that takes the counter from 1 to 0 completes res, and it does
                // so after its own add. With three inputs, the third completion does this. A
                // Future listed twice registers the callback twice and is counted twice.
                if (counter.decrementAndGet() == 0)
                    res.completeWithSuccess(collected);
            }

        };

        for (Future<T> future : futures)
            future.onComplete(callback);

        return res;
    }

}
