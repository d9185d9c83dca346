/*
 * Gives concrete futures their derived operations: blocking result retrieval, mapping, recovery
 * and fallback all delegate to static helpers in Futures with this future as the source. A
 * subclass therefore only has to supply isCompleted and onComplete. onSuccess and onFailure are
 * built on onComplete. Each registers a wrapper that inspects the Result and calls the user
 * callback only for the matching outcome.
 */
package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.data.Func1;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class AbstractFuture<T> implements Future<T> {

    @Override
    public T result(long timeout, TimeUnit tu) throws TimeoutException, InterruptedException, Exception {
        return Futures.result(this, timeout, tu);
    }

    @Override
    public Result<T> safeResult(long timeout, TimeUnit tu) {
        return Futures.wrappedResult(this, timeout, tu);
    }

    @Override
    public <T2> Future<T2> map(Func1<T, T2> f) {
        return Futures.map(this, f);
    }

    @Override
    public <T2> Future<T2> flatMap(Func1<T, Future<T2>> f) {
        return Futures.flatMap(this, f);
    }

    @Override
    public <T2> Future<T2> mapTo(Class<T2> klass) {
        return Futures.mapTo(this, klass);
    }

    @Override
    public Future<T> recover(Func1<Exception, T> f) {
        return Futures.recover(this, f);
    }

    @Override
    public Future<T> flatRecover(final Func1<Exception, Future<T>> f) {
        return Futures.flatRecover(this, f);
    }

    @Override
    public Future<T> fallbackTo(Future<T> future) {
        return Futures.fallbackTo(this, future);
    }

    @Override
    public void onSuccess(final Proc1<T> proc) {
        // Failures are ignored here. An exception thrown by proc propagates out of call, and the
        // subclass's onComplete decides what becomes of it.
        this.onComplete(new Proc1<Result<T>>() {
            @Override
            public void call(final Result<T> p1) throws Exception {
                if (p1.isSuccess()) {
                    proc.call(p1.success());
                }
            }
        });
    }

    @Override
    public void onFailure(final Proc1<Exception> proc) {
        // Mirrors onSuccess: only a failed Result reaches proc, which receives its exception.
        this.onComplete(new Proc1<Result<T>>() {
            @Override
            public void call(final Result<T> p1) throws Exception {
                if (p1.isFailure()) {
                    proc.call(p1.failure());
                }
            }
        });
    }
}
