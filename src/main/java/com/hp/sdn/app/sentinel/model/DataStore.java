package com.hp.sdn.app.sentinel.model;

import com.netflix.astyanax.connectionpool.exceptions.ConnectionException;

import java.util.List;

/**
 * This interface is used implement any data store and for retrieving
 * items contained in the data store.
 */
public interface DataStore<T> {

    /**
     * This method returns an item stored from a data store.
     */
    T findById(String id) throws ConnectionException;

    /**
     * This method returns an item stored from a data store using a name.
     */
    T findByName(String name) throws ConnectionException;

    /**
     * This method returns a list of items in a data store.
     */
    List<T> getEntryList() throws ConnectionException;


    /**
     * This method adds an item to a data store.
     */
    void add(T t) throws ConnectionException;


    /**
     * This method deletes an item from a data store.
     */
    void delete(String id) throws ConnectionException;


    /**
     * This method modifies an item in a data store.
     */
    void modify(T t) throws ConnectionException;
}
