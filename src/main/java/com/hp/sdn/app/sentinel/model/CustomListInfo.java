package com.hp.sdn.app.sentinel.model;

import com.hp.util.tuple.Pair;

import java.util.List;

/**
 * This class contains the meta data and the corresponding domains that
 * belong to this custom list.
 */
public class CustomListInfo {

    private final CustomListMetaData clMdata;
    /**
     * Each pair holds a domain with its Boolean status. The list is stored as passed, not copied,
     * so later changes by the caller show here.
     */
    private final List<Pair<String, Boolean>> dsPairList;

    public CustomListInfo(final CustomListMetaData clMdata, final List<Pair<String, Boolean>> dsPairs) {
        this.clMdata = clMdata;
        this.dsPairList = dsPairs;
    }

    public CustomListMetaData getClMdata() {
        return clMdata;
    }

    public List<Pair<String, Boolean>> getDomainStatusPairsList() {
        return dsPairList;
    }
}
