// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.api;

/**
 * Stand-in for the SDN controller's API (the host cannot be had here): the outcome of an
 * operation, either a success with a result or a failure with an error.
 *
 * @param <R> result type
 * @param <E> error type
 * @param <C> type of the context of the operation (unused here)
 */
public final class Result<R, E, C> {

    public enum CompletionState {
        SUCCESS, FAILURE
    }

    private final CompletionState state;
    private final R result;
    private final E error;

    private Result(CompletionState state, R result, E error) {
        this.state = state;
        this.result = result;
        this.error = error;
    }

    public static <R, E, C> Result<R, E, C> success(R result) {
        return new Result<R, E, C>(CompletionState.SUCCESS, result, null);
    }

    public static <R, E, C> Result<R, E, C> failure(E error) {
        return new Result<R, E, C>(CompletionState.FAILURE, null, error);
    }

    public CompletionState getCompletionState() {
        return state;
    }

    public R getResult() {
        return result;
    }

    public E getError() {
        return error;
    }
}
