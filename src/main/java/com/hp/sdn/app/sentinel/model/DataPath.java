/*
 * Models one data path of a network device: its ids, parent device id, protocol version, failure
 * mode, member VLANs, supported and current modes, and connection state. setConnected records the
 * time of each change from connected to disconnected in a bounded list. isConnectionReliable reads
 * that list to judge whether disconnects have come too often. Equality and hashing depend only on
 * the DataPathId, so two instances with different database ids but the same dpId are equal.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.model.dt.DataPathCurrentMode;
import com.hp.sdn.app.sentinel.model.dt.DataPathSupportedChannels;
import com.hp.sdn.app.sentinel.model.dt.DataPathSupportedModes;
import com.hp.sdn.app.sentinel.model.dt.FailureMode;
import com.hp.sdn.app.sentinel.snmp.SnmpException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * This class represents the data path of the device.
 * Every Network Device has one or more data paths.
 * Data Path is used for detecting connectivity of a Network Device.
 */
public class DataPath implements Distributable, Cloneable, Serializable {

    private static final long serialVersionUID = 5933653671401498324L;

    private String dpDbId;
    private String ndDbId;
    private DataPathId dpId;
    private String protoVersion;
    private FailureMode failureMode;
    private Set<Vlan> memberVlans = null;
    private boolean auditConfigured;
    private boolean inspectConfigured;
    private boolean connected;
    private boolean has_snmp_credentials;
    private Set<DataPathSupportedModes> supportedModes;
    private Set<DataPathSupportedChannels> supportedChannels;
    private DataPathCurrentMode currentMode;
    private DisableReason disableReason = DisableReason.USER;
    /**
     * Collects SNMP exceptions from configuration; setConfigExceptions and addConfigException both
     * append to it, and getConfigExceptions hands out this same list.
     */
    private final List<SnmpException> configStatus = new ArrayList<>();
    /**
     * Holds up to max_disconnect_timestamps disconnect times in epoch seconds, oldest first.
     */
    private final List<Long> disconnect_timestamps = new ArrayList<>();
    private final int max_disconnect_timestamps = 5;
    /**
     * Window in seconds within which max_disconnect_timestamps disconnects mark the connection as
     * unreliable.
     */
    private final int ok_disconnect_timestamps_time = 300; // 5 mins

    /**
     * super.clone() makes a shallow copy, so the clone shares the VLAN, mode, channel, exception
     * and timestamp collections with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Starts disconnected, with no SNMP credentials, empty VLAN, mode and channel sets, and NORMAL
     * as the current mode. A null data path or device database id is replaced by a random UUID.
     */
    public DataPath(final String dataPathDbId, final String ndDbId, final DataPathId dpId,
            final String protoVersion, final FailureMode failureMode) {
        this.dpDbId = (dataPathDbId == null) ? UUID.randomUUID().toString() : dataPathDbId;
        this.ndDbId = (ndDbId == null) ? UUID.randomUUID().toString() : ndDbId;
        this.dpId = dpId;
        this.protoVersion = protoVersion;
        this.failureMode = failureMode;
        connected = false;
        has_snmp_credentials = false;
        this.memberVlans = new HashSet<Vlan>();

        supportedModes = new HashSet<DataPathSupportedModes>();
        supportedChannels = new HashSet<DataPathSupportedChannels>();
        currentMode = DataPathCurrentMode.NORMAL;
    }

    /**
     * Sets only the database id and the empty collections; ndDbId, dpId, protoVersion, failureMode
     * and currentMode stay null, and connected stays false, until set.
     */
    public DataPath(final String dataPathDbId) {
        this.dpDbId = (dataPathDbId == null) ? UUID.randomUUID().toString() : dataPathDbId;
        this.memberVlans = new HashSet<Vlan>();
        supportedModes = new HashSet<DataPathSupportedModes>();
        supportedChannels = new HashSet<DataPathSupportedChannels>();
    }

    public String getId() {
        return dpDbId;
    }

    public String getNdDbId() {
        return ndDbId;
    }

    public void setNdDbId(final String ndDbId) {
        this.ndDbId = ndDbId;
    }

    /**
     * Links this data path to its device by copying the device's id; nd must not be null.
     */
    public void setParentDevice(final NetworkDevice nd) {
        this.ndDbId = nd.getId();
    }

    public DataPathId getDpId() {
        return dpId;
    }

    public void setDpId(final DataPathId dpId) {
        this.dpId = dpId;
    }

    public String getProtoVersion() {
        return protoVersion;
    }

    public void setProtoVersion(final String protoVersion) {
        this.protoVersion = protoVersion;
    }

    public FailureMode getFailureMode() {
        return failureMode;
    }

    public void setFailureMode(final FailureMode failureMode) {
        this.failureMode = failureMode;
    }

    public void addMemberVlan(final Vlan vlan) {
        // memberVlans is a HashSet, so adding a VLAN that Vlan's equals already matches leaves the
        // set unchanged.
        memberVlans.add(vlan);
    }

    public Set<Vlan> getMemberVlans() {
        return memberVlans;
    }

    public void removeMemberVlan(final Vlan vlan) {
        memberVlans.remove(vlan);
    }


    public boolean isAuditConfigured() {
        return auditConfigured;
    }

    public void setAuditConfigured(final boolean conf) {
        auditConfigured = conf;
    }

    public boolean isInspectConfigured() {
        return inspectConfigured;
    }

    public void setInspectConfigured(final boolean conf) {
        inspectConfigured = conf;
    }

    public boolean hasSNMPCredentials() {
        return has_snmp_credentials;
    }

    public void setHasSNMPCredentials(final boolean status) {
        has_snmp_credentials = status;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConfigExceptions(final List<SnmpException> status) {
        configStatus.addAll(status);
    }

    public void addConfigException(final SnmpException excep) {
        configStatus.add(excep);
    }

    public List<SnmpException> getConfigExceptions() {
        return configStatus;
    }

    public Set<DataPathSupportedModes> getSupportedModes() {
        return supportedModes;
    }

    /**
     * Stores the caller's set object itself, so later changes the caller makes to that set show up
     * here too.
     */
    public void setSupportedModes(final Set<DataPathSupportedModes> supportedModes) {
        this.supportedModes = supportedModes;
    }

    public Set<DataPathSupportedChannels> getSupportedChannels() {
        return supportedChannels;
    }

    public void setSupportedChannels(final Set<DataPathSupportedChannels> supportedChannels) {
        this.supportedChannels = supportedChannels;
    }

    public DataPathCurrentMode getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(final DataPathCurrentMode currentMode) {
        this.currentMode = currentMode;
    }

    public DisableReason getDisableReason() {
        return disableReason;
    }

    public void setDisableReason(final DisableReason disableReason) {
        this.disableReason = disableReason;
    }

    /**
     * Only a change from true to false records a timestamp; setting false while already
     * disconnected, or setting true, just updates the flag.
     */
    public void setConnected(final boolean status) {
        if (connected && !status) {
            // We were connected but now we're not. Remember when
            if (disconnect_timestamps.size() >= max_disconnect_timestamps) {
                disconnect_timestamps.remove(0);
            }
            // Stored in whole seconds to match the seconds arithmetic in isConnectionReliable.
            disconnect_timestamps.add(System.currentTimeMillis() / 1000);
        }
        connected = status;
    }

    /**
     * With fewer than five recorded disconnects the connection counts as reliable. Otherwise it is
     * unreliable when the oldest of the last five happened under 300 seconds ago: disconnects at
     * 1000, 1050, 1100, 1150 and 1200 give false at time 1250 (1250 - 1000 = 250) and true at 1300
     * (300 is not below 300).
     */
    public boolean isConnectionReliable() {
        if (disconnect_timestamps.size() < max_disconnect_timestamps) {
            return true;
        }

        if ((System.currentTimeMillis() / 1000) - disconnect_timestamps.get(0) < ok_disconnect_timestamps_time) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes only dpId, to match equals; a null dpId hashes to 31.
        final int prime = 31;
        return prime + ((dpId == null) ? 0 : dpId.hashCode());
    }

    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof DataPath)) {
            return false;
        }
        final DataPath other = (DataPath) obj;
        // Two data paths whose dpId is null are equal whatever their other fields hold.
        if (dpId == null) {
            if (other.dpId != null) {
                return false;
            }
        }  else if (!dpId.equals(other.dpId)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "DataPath [ndDbId=" + ndDbId + ", dpId=" + dpId + ", protoVersion=" + protoVersion
               + ", failureMode=" + failureMode + ", auditConfigured=" + auditConfigured
               + ", inspectConfigured=" + inspectConfigured + ", connected="
               + connected + ", has_snmp_credentials=" + has_snmp_credentials
               + ", supportedModes=" + supportedModes + ", supportedChannels="
               + supportedChannels + ", currentMode=" + currentMode + ", disableReason="
               + disableReason + ", configStatus=" + configStatus + ", disconnect_timestamps="
               + disconnect_timestamps + ", max_disconnect_timestamps="
               + max_disconnect_timestamps + ", ok_disconnect_timestamps_time="
               + ok_disconnect_timestamps_time + "]";
    }

}
