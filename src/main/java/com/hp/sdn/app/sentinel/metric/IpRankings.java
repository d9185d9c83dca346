/*
 * Keeps the latest count per IP address and returns them ordered from highest to lowest count.
 */
package com.hp.sdn.app.sentinel.metric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class IpRankings
{

    private final Set<RankableIp> rankings;

    public IpRankings() {
        rankings = new HashSet<>();
    }

    /**
     * HashSet.add keeps an existing equal element, and equality is by address only, so removing
     * first lets the new count replace the old one.
     */
    public void updateWith(RankableIp r) {
        rankings.remove(r);
        rankings.add(r);
    }

    public List<RankableIp> rank() {
        List<RankableIp> retLst = new ArrayList<>();
        
        retLst.addAll(rankings);
                
        // Sorts ascending by count, then reverses: counts 3 and 7 come back as [7, 3].
        Collections.sort(retLst);
        Collections.reverse(retLst);
        
        return retLst;
        
    }
    
    boolean existsEntry(RankableIp r){
        return rankings.contains(r);
    }

}
