/*
 * Implements SnmpDriver for a single device by passing each call to the static helpers in
 * SnmpUtils. The constructor builds one SnmpCommandProcessor from the target address and the key's
 * credentials and connection config. Every query then reuses that processor together with the
 * key's timeout. Most methods log the outcome and return the helper's result unchanged.
 * getRemoteMirrorTunnel is the only method with its own logic: it reuses an existing mirror tunnel
 * or creates a new one. stop does nothing.
 */
package com.hp.sdn.app.sentinel.snmp;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.collections.UniformPair;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpClient;
import com.hp.util.snmp.command.Oid;
import com.hp.util.snmp.command.SnmpCommandProcessor;
import com.hp.util.snmp.command.SnmpError;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultDriver implements SnmpDriver {

    private static final Logger logger =
                        LoggerFactory.getLogger(DefaultDriver.class.getName());

    private final IpAddress iptarget;
    private final SnmpKey dsi;
    private final SnmpClient clnt;
    /**
     * Built once in the constructor and shared by every call, so all queries reach the same
     * address with the same credentials.
     */
    private final SnmpCommandProcessor scp;
    /**
     * Copied from the key once, at construction.
     */
    private final int timeout;
    /**
     * The same value is passed to both the tunnel lookup and the tunnel creation, so they agree on
     * the UDP source port.
     */
    private static final int MIRROR_UDP_SRC_PORT = 7777;

    public DefaultDriver(IpAddress ip, SnmpKey dsi, SnmpClient sclnt) throws IOException {
        iptarget = ip;
        this.dsi = dsi;
        this.clnt = sclnt;
        scp = new SnmpCommandProcessor(iptarget,
                this.dsi.getSnmpCredentials(), this.dsi.getConnectionConfig(),clnt);
        timeout = dsi.getTimeout();
    }

    @Override
    public Oid getSysObjId() throws SnmpException  {
        return SnmpUtils.getSysObjId(scp,timeout);
    }

    @Override
    public List<VlanInfo> getVlans() throws SnmpException  {
        return SnmpUtils.getVlans(scp,timeout);
    }

    @Override
    public IpAddress getTarget() {
        return iptarget;
    }

    @Override
    public void stop() {
    }

    @Override
    public SnmpKey getDeviceSecInfo() {
       return dsi;
    }

    @Override
    public String getFirmwareVersion() throws SnmpException {
        return SnmpUtils.getFirmwareVersion(scp,timeout);
    }

    @Override
    public String getSysDescr() throws SnmpException {
        return SnmpUtils.getSysDescr(scp,timeout);
    }

    @Override
    public UniformPair<Long,Integer> getRemoteMirrorTunnel(IpAddress from)
                                                          throws SnmpException {
        // An index of 0 means no tunnel was found. It stays 0 if the lookup fails with the one
        // tolerated error, which leads to the create branch.
        long index =0;
        int mirror = 0;
        try {
            index = SnmpUtils.getTunnelIfIndex(scp,iptarget,from,
                                         MIRROR_UDP_SRC_PORT,
                                         SnmpUtils.EncapType.UDP,
                                         timeout);
        } catch ( SnmpException ex ) {
            // Only RESPONSE_PDU_VARBIND_ERROR is treated as "tunnel absent". A null error or any
            // other SnmpError is rethrown, so an unreachable device never causes a tunnel to be
            // created.
            SnmpError e = ex.getError();
            if ( null == e || (e !=
                       SnmpError.RESPONSE_PDU_VARBIND_ERROR  )) {
                throw ex;
            }
            logger.info("Remote mirror tunnel does not exist on device [{}]",iptarget);
        }

        // For example, if the lookup returns 12, the existing tunnel is reused. Its mirror session
        // id is then read with the same arguments, and the result is the pair (12, session id).
        if ( index != 0 ) {
            logger.info("Remote Mirror tunnel already exists from [{}] local-ip [{}]"
                                                     ,iptarget, from );
            mirror = SnmpUtils.getMirrorSessionId(scp,iptarget,from,
                                     MIRROR_UDP_SRC_PORT,
                                     SnmpUtils.EncapType.UDP,
                                         timeout);
            return new UniformPair<>(index,mirror);
        } else {
            logger.info("Creating Remote Mirror tunnel for [{}] local-ip [{}]"
                                                          ,iptarget, from );
            // The helper returns the new tunnel's index and mirror session id as one pair, in the
            // same order as the reuse branch.
            UniformPair<Long,Integer> tunnel =
                SnmpUtils.createRemoteMirrorDNSTunnel(scp, iptarget, from,
                        MIRROR_UDP_SRC_PORT, timeout);
            logger.info("Remote Mirror tunnel created for [{}] local-ip [{}]",
                                                        iptarget, from );
            return tunnel;
        }
    }

    @Override
    public void createRemoteMirrorACL(int mirrorSession) throws SnmpException {
        SnmpUtils.createMirrorPolicies(scp,iptarget,mirrorSession,   timeout);
        logger.info("Mirror Policies Created for [{}] with mirror session id [{}]"
                                                        ,iptarget, mirrorSession );
    }

    @Override
    public long getSITunnel(IpAddress localIp,long key) throws SnmpException {
       // Every call asks the helper to create a tunnel; no lookup is done first. The log message
       // shows a fixed placeholder in place of the key.
       long index =  SnmpUtils.createServiceInsertionTunnel(scp,iptarget,
                                          localIp,key, null,timeout);
        logger.info("SI tunnel created from [{}] to local-ip [{}] key [...] index[{}]"
                                       ,iptarget, localIp,index );
       return index;
    }

    @Override
    public void mirrorTraffic(List<Integer> vlans, int mirrorSessionId) throws SnmpException {
        // The log shows the list returned by the helper, which may differ from the vlans argument.
        List<Integer> vl = SnmpUtils.applyDNSPolicyToVlans(scp,vlans, mirrorSessionId, timeout);
        logger.info("Mirroring/Auditing DNS traffic for vlans [{}]"
                                  ,vl );
    }

    @Override
    public void stopMirroring(List<Integer> vlans, int mirrorSessionId) throws SnmpException {
        // The log shows the requested vlans and, separately, the helper's returned list, which the
        // message reports as the VLANs still mirrored.
        List<Integer> vl = SnmpUtils.removeDNSPolicyFromVLANS(scp,vlans, mirrorSessionId, timeout);
        logger.info("Mirroring/Auditing stopped for [{}] device [{}] is now mirroring vlans [{}] "
                  ,vlans, iptarget, vl );
    }

    @Override
    public boolean isSITunnelSupported() throws SnmpException {
        boolean isTunnelSupported = SnmpUtils.isSITunnelSupported(scp, timeout);
        logger.info("SI tunnel is supported for [{}]" , iptarget);
        return isTunnelSupported;
    }

    @Override
    public int getControllerVlan(IpAddress switchIp) throws SnmpException {
        int vid = SnmpUtils.getControllerVlan(scp, switchIp, timeout);
        logger.info("switch [{}] controller vlan id [{}]" , iptarget, vid);
        return vid;
    }

    @Override
    public boolean removeSITunnel(IpAddress localIp,long key) throws SnmpException {
        // The method returns true whenever the helper returns without throwing. A failure reaches
        // the caller only as an SnmpException.
        SnmpUtils.removeServiceInsertionTunnel(scp,iptarget,
                                               localIp,key,timeout);
        logger.info("SI tunnel remove from [{}] to local-ip [{}] command submitted"
                                       ,iptarget, localIp );
        return true;
    }

    @Override
    public boolean isTunnelAvailable(IpAddress localIp, long key) throws SnmpException {
        boolean isAvailable = SnmpUtils.isServiceInsertionTunnelAvailable
                                   (scp,iptarget, localIp,key,timeout);
        logger.info("SI tunnel available from [{}] to localIP[{}] key[{}]"
                                   ,iptarget, localIp, key );
        return isAvailable;
    }

    @Override
    public boolean isOOBM(){
        // This is the one query here that declares no checked exception.
        boolean isOOBM = SnmpUtils.isOOBM(scp, iptarget, timeout);
        logger.info("Switch [{}] is Connected via OOBM [{}]", iptarget, isOOBM);
        return isOOBM;
    }

    @Override
    public List<Integer> getMemberVlans(DataPathId dpid) throws SnmpException {
        return SnmpUtils.getMemberVlans(scp, timeout, dpid);
    }

    @Override
    public boolean checkIfAggregateInstance() throws SnmpException {
        return SnmpUtils.checkIfAggregateInstance(scp, timeout);
    }

    @Override
    public List<VlanInfo> getLcVlans() throws SnmpException{
        return SnmpUtils.getLcVlans(scp, timeout);
    }
}
