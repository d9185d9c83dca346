/*
 * Repository message describing a change to one datapath, with its kind given by the MsgType
 * passed in. Static factories build the common cases: enabling or disabling the whole datapath,
 * enabling or disabling listed VLANs, and a VLAN update carrying added, deleted and changed
 * VlanInfo sets. The id and type are fixed at construction. The VLAN list, the three sets, the
 * divert rule, the mode and the disable reason are filled in afterwards by whichever factory or
 * setter applies, so any that are not set stay null, or empty in the case of the VLAN list.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.of.lib.msg.OfmFlowMod;
import com.hp.sdn.app.sentinel.model.DisableReason;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.sdn.app.sentinel.model.dt.DataPathCurrentMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DataPathUpdatedRepoMsg extends RepositoryMessage {

    private static final long serialVersionUID = 1L;
    private final MsgType st;
    private final DataPathId dpid;
    /**
     * Starts empty and only grows; getVlans returns this live list, so callers see later additions
     * and can modify it themselves.
     */
    private final List<Integer> vlans = new ArrayList<>();

    /**
     * These three sets stay null unless set, as dpVlanUpdated does; the other factories leave them
     * unset.
     */
    private Set<VlanInfo> deleted;
    private Set<VlanInfo> added;
    private Set<VlanInfo> changed;
    /**
     * No factory sets the divert rule; it is only filled through setDivertRule.
     */
    private OfmFlowMod divertRule;

    private DataPathCurrentMode mode;

    private DisableReason reason;

    public DataPathUpdatedRepoMsg(MsgType st, DataPathId dpid) {
        super();
        this.st = st;
        this.dpid = dpid;
    }

    @Override
    public MsgType subType() {
        return st;
    }

    /**
     * Returns the same value as subType.
     */
    public MsgType getSt() {
        return st;
    }

    public DataPathId getDpid() {
        return dpid;
    }

    public List<Integer> getVlans() {
        return vlans;
    }

    public void addVlan(int vlanid) {
        vlans.add(vlanid);
    }

    /**
     * Appends without removing duplicates, so adding [10, 20] and then [20] gives [10, 20, 20].
     */
    public void addVlans(List<Integer> vlanids) {
        vlans.addAll(vlanids);
    }

    public Set<VlanInfo> getDeleted() {
        return deleted;
    }

    public void setDeleted(Set<VlanInfo> deleted) {
        this.deleted = deleted;
    }

    public Set<VlanInfo> getAdded() {
        return added;
    }

    public void setAdded(Set<VlanInfo> added) {
        this.added = added;
    }

    public Set<VlanInfo> getChanged() {
        return changed;
    }

    public void setChanged(Set<VlanInfo> changed) {
        this.changed = changed;
    }

    public OfmFlowMod getDivertRule() {
        return divertRule;
    }

    public void setDivertRule(OfmFlowMod divertRule) {
        this.divertRule = divertRule;
    }

    public DataPathCurrentMode getMode() {
        return mode;
    }

    public void setMode(DataPathCurrentMode mode) {
        this.mode = mode;
    }

    public void setDisableReason(DisableReason res) {
        this.reason = res;
    }

    public DisableReason getDisableReason() {
        return reason;
    }

    /**
     * Records only the reason; the mode stays null.
     */
    public static DataPathUpdatedRepoMsg dpDisabled(DataPathId dpid, DisableReason reason) {
        DataPathUpdatedRepoMsg retmsg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_DISABLED,dpid);
        retmsg.setDisableReason(reason);
        return retmsg;

    }

    /**
     * Sets neither mode nor reason, unlike the three-argument overload below.
     */
    public static DataPathUpdatedRepoMsg dpEnabled(DataPathId dpid) {
        return new DataPathUpdatedRepoMsg(MsgType.DATAPATH_ENABLED,dpid);
    }
    
    public static DataPathUpdatedRepoMsg dpEnabled(DataPathId dpid,DataPathCurrentMode mode, DisableReason reason) {
        DataPathUpdatedRepoMsg retMsg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_ENABLED,dpid);
        retMsg.setDisableReason(reason);
        retMsg.setMode(mode);
        return retMsg;
    }
    
    /**
     * The list and single-id overloads differ only in how the VLANs are appended.
     */
    public static DataPathUpdatedRepoMsg dpVlanEnabled(DataPathId dpid, List<Integer> vlanids) {
        DataPathUpdatedRepoMsg msg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_VLAN_ENABLED, dpid);
        msg.addVlans(vlanids);
        return msg;
    }

    public static DataPathUpdatedRepoMsg dpVlanEnabled(DataPathId dpid, int vlanid) {
        DataPathUpdatedRepoMsg msg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_VLAN_ENABLED, dpid);
        msg.addVlan(vlanid);
        return msg;
    }

    public static DataPathUpdatedRepoMsg dpVlanDisabled(DataPathId dpid, List<Integer> vlanids) {
        DataPathUpdatedRepoMsg msg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_VLAN_DISABLED, dpid);
        msg.addVlans(vlanids);
        return msg;
    }
    
    public static DataPathUpdatedRepoMsg dpVlanDisabled(DataPathId dpid, int vlanid) {
        DataPathUpdatedRepoMsg msg = new DataPathUpdatedRepoMsg(MsgType.DATAPATH_VLAN_DISABLED, dpid);
        msg.addVlan(vlanid);
        return msg;
    }


    /**
     * The sets are stored as given rather than copied, so a null argument stays null and later
     * changes to a set by the caller show through.
     */
    public static DataPathUpdatedRepoMsg dpVlanUpdated(DataPathId dpid, Set<VlanInfo> added, Set<VlanInfo> deleted,
            Set<VlanInfo> changed) {
        DataPathUpdatedRepoMsg msg = new DataPathUpdatedRepoMsg(MsgType.VLAN_UPDATED, dpid);
        msg.setAdded(added);
        msg.setDeleted(deleted);
        msg.setChanged(changed);
        return msg;
    }

}
