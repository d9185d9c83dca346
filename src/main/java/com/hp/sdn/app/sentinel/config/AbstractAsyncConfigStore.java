/*
 * loadSync and saveSync block on load and save by passing -1 and a null unit, which
 * Futures.wrappedResult reads as no time limit.
 */
package com.hp.sdn.app.sentinel.config;

public abstract class AbstractAsyncConfigStore<T> implements AsyncConfigStore<T> {

    @Override
    public final T loadSync() throws InterruptedException, Exception {
        return load().result(-1L, null);
    }

    @Override
    public final void saveSync(T data) throws InterruptedException, Exception {
        save(data).result(-1L, null);
    }

}
