/*
 * Named, immutable set of VLAN ids kept in sorted order, plus a parser that builds such a set from
 * comma-separated text; getVlanIdList joins the set back into text.
 */
package com.hp.sdn.app.sentinel.model;

import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.hp.sdn.BaseModel;
import com.hp.sdn.app.sentinel.utils.Strings;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class VlanGroup extends BaseModel {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Set<Integer> vlans;

    /**
     * Splits on commas, skips empty pieces and trims the rest, so "30, 10,,20" gives {10, 20, 30}.
     * Duplicates collapse, text that Strings.hasText rejects gives an empty set, and a non-numeric
     * or spaces-only piece throws NumberFormatException.
     */
    public static Set<Integer> getSetFromStringVlanId(String csvString) {
        Set<Integer> vlanIdSet = new TreeSet<>();
        if (!Strings.hasText(csvString)) {
            return vlanIdSet;  // return empty set
        }
        for (String vlanId : csvString.split("\\,")) {
            if (!vlanId.isEmpty()) {
                vlanIdSet.add(Integer.valueOf(vlanId.trim()));
            }
        }

        return vlanIdSet;
    }

    public VlanGroup(String name, Set<Integer> vlanIdList) {
        this.name = name;
        // Copies into a TreeSet and wraps it as unmodifiable, so later changes to the caller's set
        // are not seen; a null argument gives the empty set.
        this.vlans = vlanIdList != null ? Collections.unmodifiableSet(new TreeSet<>(vlanIdList)) : Collections.<Integer>emptySet();
    }

    public VlanGroup(String id, String name, Set<Integer> vlanIdList) {
        super(id);
        this.name = name;
        this.vlans = vlanIdList != null ? Collections.unmodifiableSet(new TreeSet<>(vlanIdList)) : Collections.<Integer>emptySet();
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the vlans
     */
    public Set<Integer> getVlans() {
        return Collections.unmodifiableSet(vlans);
    }

    public synchronized String getVlanIdList() {
        // Joins in ascending order, for example "10, 20, 30"; an empty group gives an empty
        // string.
        return Joiner.on(", ").skipNulls().join(vlans);
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("id", uid())
                .add("name", this.name)
                .add("vlans", this.vlans)
                .toString();
    }
}
