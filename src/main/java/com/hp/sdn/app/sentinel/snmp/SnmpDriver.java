/*
 * Operations on one SNMP-managed switch. They cover reading its identity, firmware and VLANs, and
 * setting up or removing remote mirror tunnels, mirror policies, per-VLAN mirroring and service
 * insertion tunnels. Device failures are reported as SnmpException. getTarget, getDeviceSecInfo,
 * stop and isOOBM declare no checked exception.
 */
package com.hp.sdn.app.sentinel.snmp;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.collections.UniformPair;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.command.Oid;

import java.util.List;

public interface SnmpDriver {

    Oid getSysObjId() throws SnmpException;
    List<VlanInfo> getVlans() throws SnmpException;
    IpAddress getTarget();
    /**
     * In DefaultDriver the pair holds the tunnel interface index first and the mirror session id
     * second.
     */
    UniformPair<Long,Integer> getRemoteMirrorTunnel(IpAddress from) throws SnmpException;
    void createRemoteMirrorACL(int mirrorSession) throws SnmpException;
    long getSITunnel(IpAddress localIp,long key) throws SnmpException;
    boolean isTunnelAvailable(IpAddress localIp, long key) throws SnmpException;
    boolean removeSITunnel(IpAddress localIp, long key) throws SnmpException;
    void mirrorTraffic(List<Integer> vlans, int mirrorSessionId) throws SnmpException;
    void stopMirroring(List<Integer> vlans, int mirrorSessionId) throws SnmpException;
    String getFirmwareVersion() throws SnmpException;
    String getSysDescr() throws SnmpException;
    void stop();
    SnmpKey getDeviceSecInfo();
    boolean isSITunnelSupported() throws SnmpException;
    int getControllerVlan(IpAddress switchIp) throws SnmpException;
    boolean isOOBM();
    List<Integer> getMemberVlans(DataPathId dpid) throws SnmpException;
    boolean checkIfAggregateInstance() throws SnmpException;
    List<VlanInfo> getLcVlans() throws SnmpException;
}
