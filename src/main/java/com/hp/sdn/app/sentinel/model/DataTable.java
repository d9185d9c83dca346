package com.hp.sdn.app.sentinel.model;

import com.hp.sdn.app.sentinel.exceptions.InvalidTableOperation;

import java.util.List;

/**
 * This interface is used implement any Data Table and for retrieving
 * items contained in the Data Table.
 */
public interface DataTable<T> {

    /**
     * This method returns an item stored from a data table.
     */
    T findById(String id)  ;

    /**
     * This method returns a list of items in a data table.
     */
    List<T> getEntryList()  ;


    /**
     * This method adds an item to a data table.
     */
    void add(T t) throws InvalidTableOperation;


    /**
     * This method deletes an item from a data table.
     */
    void delete(String id) throws InvalidTableOperation;


    /**
     * This method modifies an item in a data table.
     */
    void modify(T t) throws InvalidTableOperation;
}
