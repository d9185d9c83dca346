/*
 * Holds the id, name, type and description of a user-created custom list, and fills in a random
 * UUID as the id when none is supplied.
 */
package com.hp.sdn.app.sentinel.model;

import com.google.common.base.Strings;

import java.util.UUID;

/**
 * This class is used to store the user created
 * Custom list information.
 */
public class CustomListMetaData {

    private final String id;
    private final String listName;
    private final ListType listType;
    private final String listDesc;

    public enum ListType {
        Blacklist, Greylist, Whitelist, PriorityWhiteList
    }

    public CustomListMetaData(final String id, final String listName, final ListType listType, final String listDesc) {
        // A null or empty id yields a fresh random UUID string, so every instance has a non-empty
        // id; a non-empty id is kept as given.
        this.id = Strings.isNullOrEmpty(id) ? UUID.randomUUID().toString() : id;
        this.listName = listName;
        this.listType = listType;
        this.listDesc = listDesc;
    }

    public String getId() {
        return id;
    }

    public String getListName() {
        return listName;
    }

    /**
     * Returns the enum constant's name, such as "Greylist", while type() returns the constant
     * itself.
     */
    public String getListType() {
        return listType.name();
    }

    public ListType type() {
        return listType;
    }

    public String getListDesc() {
        return listDesc;
    }


    @Override
    public String toString() {
        return "CustomListEntry [id=" + id + ", listName=" + listName + ", listType=" + listType + ", listDesc="
               + listDesc + "]";
    }

}
