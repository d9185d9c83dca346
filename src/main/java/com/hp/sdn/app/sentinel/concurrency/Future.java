package com.hp.sdn.app.sentinel.concurrency;

import com.hp.sdn.app.sentinel.data.Func1;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A {@code Future} represents a calculation which is either completed immediately,
 * success or failure.
 *
 * @param <T> the future type
 */
public interface Future<T> {

    /**
     * Is the future completed (success or failure?)
     *
     * @return boolean if completed
     */
    public boolean isCompleted();

    /**
     * Return the "result" of the future. Blocks waiting for the future to
     * complete. Either returns the RESULT of completing the future, if
     * successful, which is the "value" returned TYPED and casted to "T", or
     * throws the exception that occurred. If TIMEOUT occurs then throw a
     * TIMEOUT exception
     *
     * @param timeout how long to wait before giving up
     * @param tu What time units to use.
     * @return Typed result.
     * @throws TimeoutException
     * @throws InterruptedException
     * @throws Exception
     */
    public T result(final long timeout, final TimeUnit tu) throws TimeoutException, InterruptedException, Exception;

    /**
     * Return the "result" of the future. Blocks waiting for the future to
     * complete. Either returns the RESULT of completing the future, if
     * successful, which is the "value" returned TYPED and casted to "T", or
     * throws the exception that occurred. This method wraps the get with a
     * try/catch that will turn exceptions into a failure result. Non-task
     * related errors are still thrown. If TIMEOUT occurs then throw a TIMEOUT
     * exception
     *
     * @param timeout how long to wait before giving up
     * @param tu What time units to use.
     * @return Typed result.
     */
    public Result<T> safeResult(final long timeout, final TimeUnit tu);

    /**
     * Maps a value to a different future type that is the result of the
     * previous future type. When conversion is complete apply the function
     * given that will do the conversion.
     *
     * @param <U>
     * @param f
     * @return A future of the new type
     */
    public <U> Future<U> map(final Func1<T, U> f);

    /**
     * Maps to one future into another. Useful for chaining futures.
     *
     * @param <U> The other Future Type
     * @param f function which returns another Future
     * @return A Future that is the type of other future.
     */
    public <U> Future<U> flatMap(final Func1<T, Future<U>> f);

    /**
     * Sets up the Proc1 to be called when the future is completed.
     *
     * @param proc Function that is called when the future completes.
     */
    public void onComplete(final Proc1<Result<T>> proc);

    /**
     * Sets up the Proc1 to be called when the calculation is a success.
     *
     * @param proc
     */
    public void onSuccess(final Proc1<T> proc);

    /**
     * Sets up the Proc1 to be called when the calculation is a failure. The
     * Proc1 allows the user to decide what to do if there is a failure.
     *
     * @param proc
     */
    public void onFailure(final Proc1<Exception> proc);

    /**
     * Maps the result of the future to a different class. If the type needs to
     * be changed use mapTo instead.
     *
     * @param <U>
     * @param klass
     * @return A future of the new type
     */
    public <U> Future<U> mapTo(final Class<U> klass);

    /**
     * Recovers the future. If the operation failed, recover using the result of the
     * function.
     *
     * @param f the function to use
     * @return A recovered future
     */
    public Future<T> recover(final Func1<Exception, T> f);

    /**
     * Recovers the future. If the operation failed, recover using the result of the
     * function.
     *
     * @param f the function to use
     * @return A recovered future
     */
    public Future<T> flatRecover(final Func1<Exception, Future<T>> f);

    /**
     * same as recover (but without access to the failure) if the original
     * future fails use the given future
     *
     * @param f the future to fall back to
     * @return A recovered future
     */
    public Future<T> fallbackTo(final Future<T> f);

}
