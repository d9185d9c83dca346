package com.hp.sdn.app.sentinel.config;

import com.hp.sdn.app.sentinel.concurrency.Future;

/**
 * Manages access to configuration data. Every store works exclusively
 * with objects of the same type.
 * 
 * @param <T> The type of the data managed by this storage
 */
public interface AsyncConfigStore<T> {
    /**
     * Asynchronously loads the data from its underlying storage.
     * 
     * @return A {@link Future} that will contain the loaded data
     */
    Future<T> load();

    /**
     * Asynchronously saves the data to its underlying storage. The calling
     * thread will <b>NOT</b> be blocked, allowing it to perform other
     * operations. The returned {@link Future} will contain whatever errors
     * occurred during the save operation.
     * 
     * @param data The information to be persisted
     * 
     * @return A {@link Future} that will contain appropriate errors should
     *         the save operation fail
     */
    Future<Void> save(T data);

    /**
     * Loads the stored data synchronously, blocking the calling thread while
     * the store is loading
     * 
     * @return An object of type T stored in this store
     * 
     * @throws InterruptedException if the thread is interrupted while waiting
     * @throws Exception if an error occurred while loading the data
     */
    T loadSync() throws InterruptedException, Exception;

    /**
     * Saves the data synchronously, blocking the calling thread until the store
     * is saved
     * 
     * @param data The information to be saved
     * 
     * @throws InterruptedException if the thread is interrupted while waiting
     * @throws Exception if an error occurred while saving the data
     */
    void saveSync(T data) throws InterruptedException, Exception;

    /**
     * Unlike load and save, this returns nothing to wait on, so a failure cannot be reported
     * through a Future.
     */
    void delete();
}
