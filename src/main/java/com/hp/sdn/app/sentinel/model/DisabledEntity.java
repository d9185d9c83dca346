/*
 * Records a data path that is disabled for a list of VLAN ids, along with its own database id and
 * the reason it was disabled, which defaults to USER.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.of.lib.dt.DataPathId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DisabledEntity implements Serializable {

    private static final long serialVersionUID = -5336793545653004766L;

    private String disEntDbId;
    // Datapath id of the corresp NDs
    private DataPathId dpid;

    // Vlans for which this DP is disabled
    private List<Integer> vlans;
    private DisableReason disableReason = DisableReason.USER;

    public DisabledEntity(final String dbId, final DataPathId dpid, final List<Integer> vlans) {
        // A null database id is replaced by a random UUID string.
        this.disEntDbId = (dbId == null) ? UUID.randomUUID().toString() : dbId;
        this.dpid = dpid;
        // A null list becomes a new empty ArrayList so that addVlan and removeVlan work. A
        // non-null list is stored as given and stays shared with the caller.
        if (vlans == null) {
            this.vlans = new ArrayList<Integer>();
        } else {
            this.vlans = vlans;
        }
    }

    /**
     * Leaves dpid null until setDpid is called.
     */
    public DisabledEntity(final String dbId) {
        this.disEntDbId = (dbId == null) ? UUID.randomUUID().toString() : dbId;
        this.vlans = new ArrayList<>();
    }

    public DataPathId getDpid() {
        return dpid;
    }

    public void setDpid(final DataPathId dpid) {
        this.dpid = dpid;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public void setVlans(final List<Integer> vlans) {
        this.vlans = vlans;
    }

    public void addVlan(final int vlanid) {
        vlans.add(vlanid);
    }

    public void removeVlan(final int vlanid) {
        // Boxing with Integer.valueOf selects List.remove(Object), which removes the first entry
        // equal to vlanid; passing the int directly would remove by index instead.
        vlans.remove(Integer.valueOf(vlanid));
    }

    public DisableReason getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(final DisableReason disableReason) {
        this.disableReason = disableReason;
    }

    public String getId() {
        return this.disEntDbId;
    }

    @Override
    public String toString() {
        final StringBuffer debug = new StringBuffer();
        // getDpid() is dereferenced here, so dpid must be set before this is called.
        debug.append("Dpid - ").append(getDpid().toString())
        .append("vlans - { ").append(vlans.toString()).append(" }")
        .append("Disable Reason - ").append(disableReason);

        return debug.toString();
    }

}
