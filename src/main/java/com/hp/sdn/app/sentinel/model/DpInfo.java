/*
 * Gathers what has been learned about a data path: failure and virtualization mode, VLANs, vendor,
 * firmware and model, SNMP key, GRE tunnel, supported modes and channels, remote address, protocol
 * version and tunnel status. Some setters return this so that calls can be chained, while others
 * return void and must be called separately. The VLAN list and the mode and channel sets are
 * created empty once and never replaced. addVlans, addSupportedModes and addSupportedChannels add
 * to them, and the getters return those same collections.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.of.lib.ProtocolVersion;
import com.hp.sdn.app.sentinel.model.dt.DataPathCurrentMode;
import com.hp.sdn.app.sentinel.model.dt.DataPathSupportedChannels;
import com.hp.sdn.app.sentinel.model.dt.DataPathSupportedModes;
import com.hp.sdn.app.sentinel.model.dt.FailureMode;
import com.hp.sdn.app.sentinel.model.dt.TunnelStatus;
import com.hp.sdn.app.sentinel.model.dt.VirtualizationMode;
import com.hp.util.ip.IpAddress;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DpInfo implements Distributable, Serializable {
    private static final long serialVersionUID = 1L;
    private FailureMode failMode;
    private VirtualizationMode virtMode;
    private final List<VlanInfo> vlans;
    private String vendor;
    private String firmwareVersion;
    private String model;
    private SnmpKey devSecInfo;
    private GRETunnel gre;
    private final Set<DataPathSupportedModes> supportedModes;
    private final Set<DataPathSupportedChannels> supportedChannels;
    private DataPathCurrentMode currentMode;
    private boolean siTunnelSupported = false;
    private IpAddress remoteAddress;
    private ProtocolVersion version;
    /**
     * Starts at UNKNOWN rather than null, unlike currentMode, which stays null until
     * setCurrentMode is called.
     */
    private TunnelStatus tunnelStatus = TunnelStatus.UNKNOWN;

    /**
     * Only the collections are created here; every other reference field except tunnelStatus stays
     * null until its setter runs.
     */
    public DpInfo() {
        this.vlans = new ArrayList<>();

        supportedModes = new HashSet<DataPathSupportedModes>();
        supportedChannels = new HashSet<DataPathSupportedChannels>();

    }

    public FailureMode getFailMode() {
        return this.failMode;
    }

    /**
     * Returns this so it can be chained with setVirtMode, setFirmwareVersion, setModel and
     * addVlans, the other methods that return this.
     */
    public DpInfo setFailMode(final FailureMode failMode) {
        this.failMode = failMode;
        return this;
    }

    public VirtualizationMode getVirtMode() {
        return this.virtMode;
    }

    public DpInfo setVirtMode(final VirtualizationMode virtMode) {
        this.virtMode = virtMode;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public DpInfo setFirmwareVersion(final String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    public String getModel() {
        return model;
    }

    public DpInfo setModel(final String model) {
        this.model = model;
        return this;
    }

    /**
     * Appends every element of vls in order and keeps any already added, without filtering
     * duplicates; vls must not be null.
     */
    public DpInfo addVlans(final List<VlanInfo> vls) {
        this.vlans.addAll(vls);
        return this;
    }

    public List<VlanInfo> getVlans() {
        return this.vlans;
    }

    public SnmpKey getDevSecInfo() {
        return devSecInfo;
    }

    /**
     * Returns void, so any chain of the fluent setters has to end before this call.
     */
    public void setDevSecInfo(final SnmpKey devSecInfo) {
        this.devSecInfo = devSecInfo;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(final String vendor) {
        this.vendor = vendor;
    }

    public GRETunnel getGreTunnel() {
        return gre;
    }

    public void setGreTunnel(final GRETunnel gre) {
        this.gre = gre;
    }

    public Set<DataPathSupportedModes> getSupportedModes() {
        return supportedModes;
    }

    /**
     * Adds to a HashSet, so adding the same mode twice keeps one entry.
     */
    public void addSupportedModes(final DataPathSupportedModes supportedMode) {
        this.supportedModes.add(supportedMode);
    }

    public Set<DataPathSupportedChannels> getSupportedChannels() {
        return supportedChannels;
    }

    /**
     * As with modes, a repeated channel is stored only once.
     */
    public void addSupportedChannels(final DataPathSupportedChannels supportedChannel) {
        this.supportedChannels.add(supportedChannel);
    }

    public DataPathCurrentMode getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(final DataPathCurrentMode currentMode) {
        this.currentMode = currentMode;
    }

    public boolean isSiTunnelSupported() {
        return siTunnelSupported;
    }

    public void setSiTunnelSupported(final boolean siTunnelSupported) {
        this.siTunnelSupported = siTunnelSupported;
    }

    public IpAddress getRemoteAddress() {
        return remoteAddress;
    }

    public void setRemoteAddress(final IpAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public ProtocolVersion getProtocolVersion() {
        return version;
    }

    public void setProtocolVersion(final ProtocolVersion version) {
        this.version = version;
    }

    public TunnelStatus getTunnelStatus() {
        return tunnelStatus;
    }

    public void setTunnelStatus(final TunnelStatus tunnelStatus) {
        this.tunnelStatus = tunnelStatus;
    }



}
