/*
 * Static SNMP helpers that read switch identity, interface and VLAN data and that build or tear
 * down remote-mirror tunnels, service-insertion GRE tunnels, DNS mirror classifier/policy rows and
 * OpenFlow member-VLAN lookups. Each operation builds Command objects whose OIDs are a column
 * constant joined by CDOT to an instance suffix from getTunnelInst or getInstance. It runs them
 * through SnmpCommandProcessor.executeSynchronously and turns any non-success Result into
 * SnmpException through handleReadResult or handleWriteResult. The nested codecs convert values
 * between SnmpField and Java types, and VidList and SnmpPortList translate bitmap octet strings.
 * The mirror session id returned by createRemoteMirrorDNSTunnel keys every later policy and VLAN
 * call for that session. The class keeps no state of its own beyond fixed OID strings, lookup
 * tables and a logger.
 */
package com.hp.sdn.app.sentinel.snmp;

import com.hp.api.Result;
import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.collections.UniformPair;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;
import com.hp.util.snmp.SnmpField;
import com.hp.util.snmp.SnmpFieldType;
import com.hp.util.snmp.command.Command;
import com.hp.util.snmp.command.CommandExecutionListener;
import com.hp.util.snmp.command.Oid;
import com.hp.util.snmp.command.ReadCommand;
import com.hp.util.snmp.command.SnmpAbstractCodec;
import com.hp.util.snmp.command.SnmpCommandProcessor;
import com.hp.util.snmp.command.SnmpError;
import com.hp.util.snmp.command.SnmpErrorDescriptor;
import com.hp.util.snmp.command.SnmpReadCommand;
import com.hp.util.snmp.command.SnmpReadListCommand;
import com.hp.util.snmp.command.SnmpReadWriteCommand;
import com.hp.util.tuple.Pair;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Hex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnmpUtils {
    private final static Logger logger = LoggerFactory.getLogger(SnmpUtils.class.getName());
    /**
     * isOOBM lower-cases the interface name and tests whether it starts with this prefix.
     */
    private final static String OOBM_IFDESC = "oobm";

    /**
     * Column OIDs are joined to an instance suffix with CDOT to address one cell, or walked bare
     * by SnmpReadListCommand to read every row; scalars ending in .0 are read directly.
     */
    private final static String ifDesc = ".1.3.6.1.2.1.2.2.1.2";
    private final static String ifName = ".1.3.6.1.2.1.31.1.1.1.1";
    private final static String soid = ".1.3.6.1.2.1.1.2.0";
    private final static String sname = ".1.3.6.1.2.1.1.5.0";
    private final static String sdesc = ".1.3.6.1.2.1.1.1.0";
    private final static String hpFirmVer = ".1.3.6.1.4.1.11.2.14.11.5.1.1.3.0";
    /**
     * ipAddr and ipAddrIfIndex are walked together by getControllerVlan and paired by position,
     * and isOOBM reads ipAddrIfIndex directly with the switch IP as the suffix.
     */
    private final static String ipAddr = ".1.3.6.1.2.1.4.20.1.1";
    private final static String ipAddrIfIndex = ".1.3.6.1.2.1.4.20.1.2";
    private final static String d1qvlsn = ".1.3.6.1.2.1.17.7.1.4.3.1.1";
    private final static String lcVlan = ".1.3.6.1.4.1.14823.2.2.1.3.1.2.1.2";
    /**
     * getVlans walks this status column in the same request as d1qvlsn and keeps only the rows
     * that read ACTIVE.
     */
    private final static String d1qvlstatus = ".1.3.6.1.2.1.17.7.1.4.3.1.5";
    /**
     * tunnelStatus, tunnelStorageType and tunnelIfIndex are all addressed with the same suffix
     * from getTunnelInst, so a tunnel's row is found again only by rebuilding that exact suffix.
     */
    private final static String tunnelStatus = ".1.3.6.1.2.1.10.131.1.1.3.1.7";
    private final static String tunnelStorageType = ".1.3.6.1.2.1.10.131.1.1.3.1.8";
    /**
     * These vendor tunnel columns share the getTunnelInst suffix, and a walk of tunnelMirSesId is
     * how getAvailableMirrorSessionId finds the session ids already in use.
     */
    private final static String tunnelSrcPort = ".1.3.6.1.4.1.11.2.14.11.1.10.1.2.3.1.1";
    private final static String tunnelIfIndex = ".1.3.6.1.2.1.10.131.1.1.3.1.6";
    private final static String tunnelMirSesId = ".1.3.6.1.4.1.11.2.14.11.1.10.1.2.3.1.2";
    private final static String tunnelMirTrun = ".1.3.6.1.4.1.11.2.14.11.1.10.1.2.3.1.3";
    /**
     * Port-copy and bridge-mirror cells are indexed by tunnel ifIndex then port ifIndex, as built
     * in createMirrorEndPoint and removeMirrorEndPoint.
     */
    private final static String portCopystatus = ".1.3.6.1.2.1.16.22.1.3.1.1.5";
    private final static String portCopyDirec = ".1.3.6.1.2.1.16.22.1.3.1.1.4";
    private final static String bridgeMirrorSessionId = ".1.3.6.1.4.1.11.2.14.11.5.1.12.1.6.2.1.1.1";
    private final static String bridgeDontTagWithVLAN = ".1.3.6.1.4.1.11.2.14.11.5.1.12.1.6.2.1.1.2";
    /**
     * NP rows are indexed by a length-prefixed name followed by a type number. Pr rows add a rule
     * row id after that index. Ac rows are indexed by classifier, classifier instance, type and
     * policy name.
     */
    private final static String hpicf_GPPCV2_NP_RowStatus = ".1.3.6.1.4.1.11.2.14.11.5.1.61.3.1.9";
    private final static String hpicf_GPPCV2_NP_SubType = ".1.3.6.1.4.1.11.2.14.11.5.1.61.3.1.3";
    private final static String hpicf_Gppcv2_Pr_RowStatus = ".1.3.6.1.4.1.11.2.14.11.5.1.61.4.1.4";
    private final static String hpicf_Gppcv2_Pr_PolicyRule = ".1.3.6.1.4.1.11.2.14.11.5.1.61.4.1.2";
    private final static String hpicf_Gppcv2_Ac_RowStatus = ".1.3.6.1.4.1.11.2.14.11.5.1.61.2.1.15";
    private final static String hpicf_Gppcv2_Ac_RowAdminStatus = ".1.3.6.1.4.1.11.2.14.11.5.1.61.2.1.14";
    private final static String hpicf_Gppcv2_Ac_ExpPolicy = ".1.3.6.1.4.1.11.2.14.11.5.1.61.2.1.10";
    private final static String hpicf_Gppcv2_Ac_Ingress_VIDList = ".1.3.6.1.4.1.11.2.14.11.5.1.61.2.1.6";
    /**
     * The service-tunnel type and name cells use the GRE suffix from getTunnelInst, written by
     * createSITunnel and applyNameToTunnel.
     */
    private final static String hpicf_Service_TunnelType = ".1.3.6.1.4.1.11.2.14.11.5.1.100.1.2.1.1";
    private final static String hpicf_Service_TunnelName = ".1.3.6.1.4.1.11.2.14.11.5.1.100.1.2.1.2";
    /**
     * isHpSwitchAllowV1Module reads this scalar only when isSITunnelSupported finds both module
     * kinds.
     */
    private final static String Hp_Switch_Allow_V1_Modules = ".1.3.6.1.4.1.11.2.14.11.5.1.7.1.1.14.0";
    /**
     * isSITunnelSupported walks these two entity columns in one request and pairs them by row
     * position.
     */
    private final static String Entity_Mib_Physical_Class = ".1.3.6.1.2.1.47.1.1.1.1.5";
    private final static String Entity_Mib_Physical_Desc = ".1.3.6.1.2.1.47.1.1.1.1.2";
     /**
      * This column has no leading dot, unlike most constants here, and getMemberVlansOidfordpid
      * cuts instance suffixes using its string length.
      */
     private final static String hpicf_OpenFlowInstance_DatapathID = "1.3.6.1.4.1.11.2.14.11.5.1.89.1.4.1.11";
      /**
       * The members cell for an instance is built by appending that instance's suffix from the
       * datapath-ID column to this column.
       */
      private final static String hpicf_OpenFlowInstance_Members = "1.3.6.1.4.1.11.2.14.11.5.1.89.1.4.1.26";
      /*
       HP specific, normalized string representation of "aggregate".
       */
      private final static String hpicf_OpenFlowInstance_aggregate_DatapathID = ".9.97.103.103.114.101.103.97.116.101";

    /**
     * getTunnelInst writes one of these as the first component of the tunnel index: IPv6 gives 2,
     * IPv4 gives 1, and any other family gives 0.
     */
    public static final int rfc4001_InetAddressType_unKnown = 0;
    public static final int rfc4001_InetAddressType_ipV4 = 1;
    public static final int rfc4001_InetAddressType_ipV6 = 2;
    /**
     * This holds the same value as EncapType.UDP's code.
     */
    public static final int IANAtunnelType_udp = 8;
    /**
     * isSITunnelSupported inspects the description only of entity rows whose class equals this
     * value.
     */
    public static final int PHYSICAL_CLASS_TYPE = 9;

    /**
     * These names get the mirror session id appended before getInstance encodes them; for example
     * session 2 gives the policy name Mirror-DNS2 and the class name DNS2.
     */
    private final static String mirror_Policy_Name = "Mirror-DNS";
    private final static String mirror_class_Name = "DNS";
    /**
     * Both strings are already in the count-then-codes dotted layout that getInstance produces,
     * with the leading count equal to the number of codes after it, so they are spliced into Ac
     * row indexes as they are.
     */
    private final static String mirror_classifier = "11.67.76.65.83.83.73.70.73.69.82.83";
    private final static String mirror_classifier_Inst = "4.90.101.114.111";
    /**
     * This is the separator used in every OID and instance string built here.
     */
    private final static char CDOT = '.';
    /**
     * Only getModuleType consults this list, by exact match; isSITunnelSupported decides module
     * versions with getModuleVersion instead.
     */
    private static String[] v2Modules = {"J9534A","J9535A", "J9536A", "J9537A", "J9538A", "J9546A", "J9547A", "J9548A", "J9549A", "J9550A", "J9637A"};

    /**
     * RowStatus codes travel through RowStatusCodec, and UNKNOWN_VAL is the fallback for any
     * integer outside 1 to 6.
     */
    public enum RowStatus {
        ACTIVE(1), NOT_IN_SERVICE(2), NOT_READY(3), CREATE_AND_GO(4), CREATE_AND_WAIT(5), DESTROY(6), UNKNOWN_VAL(7);
        private final int code;

        RowStatus(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /**
         * fromCode does a linear scan; an unmatched code such as 0 or 9 returns UNKNOWN_VAL, and
         * so does 7, which is UNKNOWN_VAL's own code.
         */
        public static RowStatus fromCode(int code) {
            RowStatus ret = UNKNOWN_VAL;
            for (RowStatus rs : RowStatus.values()) {
                if (rs.code() == code) {
                    ret = rs;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * An EncapType code is the encapsulation component of getTunnelInst, with GRE used for
     * service-insertion tunnels and UDP for mirror tunnels.
     */
    public enum EncapType {
        OTHER(1), GRE(3), UDP(8);
        private final int code;

        EncapType(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /**
         * Any code without a match, for example 2, falls back to OTHER.
         */
        public static EncapType fromCode(int code) {
            EncapType ret = OTHER;
            for (EncapType rs : EncapType.values()) {
                if (rs.code() == code) {
                    ret = rs;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * createSITunnel writes INTERCEPT through TunnelTypeCodec, and applyNameToTunnel compares the
     * raw integer it reads with INTERCEPT.code().
     */
    public enum TunnelType {
        OTHER(3), NONE(0), INTERCEPT(1);
        private final int code;

        TunnelType(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /**
         * An unmatched code also returns OTHER, so a stored 3 and an unknown value such as 7
         * decode to the same constant.
         */
        public static TunnelType fromCode(int code) {
            TunnelType ret = OTHER;
            for (TunnelType rs : TunnelType.values()) {
                if (rs.code() == code) {
                    ret = rs;
                    break;
                }
            }
            return ret;
        }
    }

    /**
     * getModuleType and getModuleVersion return only VER1 or VER2, so OTHER appears only when
     * fromCode gets an unmatched code.
     */
    public enum ModuleVersion {
        OTHER(0), VER1(1), VER2(2);

        private final int code;

        ModuleVersion(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        public static ModuleVersion fromCode(int code) {
            ModuleVersion version = OTHER;

            for (ModuleVersion ver : ModuleVersion.values()) {
                if (ver.code() == code) {
                    version = ver;
                    break;
                }
            }
            return version;
        }
    }

    public enum EnableDisableEnum {
        ENABLE(1), DISABLE(2);

        private final int code;

        EnableDisableEnum(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }

        /**
         * Any value other than 1, for example 0 or 5, decodes to DISABLE, and isSITunnelSupported
         * then treats V1 modules as not allowed and reports SI tunnels as configurable.
         */
        public static EnableDisableEnum fromCode(int code) {
            EnableDisableEnum version = DISABLE;

            for (EnableDisableEnum ver : EnableDisableEnum.values()) {
                if (ver.code() == code) {
                    version = ver;
                    break;
                }
            }
            return version;
        }
    }

    
    /**
     * The match is exact and case-sensitive: "J9534A" gives VER2, while "j9534a", an unlisted part
     * or null gives VER1.
     */
    public static ModuleVersion getModuleType(String moduleName) {
        ModuleVersion modVersion = ModuleVersion.VER1;
        List<String> modulesList = Arrays.asList(v2Modules);
        if (modulesList.contains(moduleName)) {
            modVersion = ModuleVersion.VER2;
        }
        return modVersion;
    }

    /**
     * Single-value getters all follow this pattern: one command, a synchronous run, and
     * handleReadResult, which throws SnmpException on non-success and otherwise returns the
     * decoded value; OidSnmpCodec strips the leading dot from the returned OID.
     */
    public static Oid getSysObjId(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadCommand<Oid> syscmd = new SnmpReadCommand<>(Oid.valueOf(soid), new OidSnmpCodec());
        commands.add(syscmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, syscmd);
    }

    public static String getSysName(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadCommand<String> sysNameCmd = new SnmpReadCommand<>(Oid.valueOf(sname), new StringSnmpCodec());
        commands.add(sysNameCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, sysNameCmd);
    }

    /**
     * The value set on the read-write command is sent in a single request, and the method returns
     * whatever that command holds after execution; a failed set raises SnmpException.
     */
    public static String setSysName(String sysName, SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadWriteCommand<String> setSysNameCmd = new SnmpReadWriteCommand<>(Oid.valueOf(sname), new StringSnmpCodec());
        setSysNameCmd.set(sysName);
        commands.add(setSysNameCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, setSysNameCmd);
    }

    public static String getSysDescr(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadCommand<String> cmd = new SnmpReadCommand<String>(Oid.valueOf(sdesc), new StringSnmpCodec());
        commands.add(cmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, cmd);
    }

    public static String getFirmwareVersion(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadCommand<String> firmVercmd = new SnmpReadCommand(Oid.valueOf(hpFirmVer), new StringSnmpCodec());
        commands.add(firmVercmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, firmVercmd);
    }

    /**
     * The status and name columns are walked in one request and joined by position, so each index
     * i must refer to the same VLAN in both lists; the name list's size bounds the loop.
     */
    public static List<VlanInfo> getVlans(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<VlanInfo> vlanInfoList = new ArrayList<>();
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadListCommand<RowStatus> vStatusCmd = new SnmpReadListCommand(Oid.valueOf(d1qvlstatus), new RowStatusCodec());
        SnmpReadListCommand<String> vnameCmd = new SnmpReadListCommand(Oid.valueOf(d1qvlsn), new StringSnmpCodec());
        commands.add(vStatusCmd);
        commands.add(vnameCmd);
        int sentSize = commands.size();
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commands.size() == sentSize) {
                List<Pair<Oid, RowStatus>> statusList = vStatusCmd.get();
                List<Pair<Oid, String>> vnamePair = vnameCmd.get();
                int size = vnamePair.size();
                for (int i = 0; i < size; i++) {
                    // If the status walk returned fewer rows than the name walk, this get throws
                    // IndexOutOfBoundsException.
                    RowStatus curRowStatus = statusList.get(i).getSecond();
                    if (RowStatus.ACTIVE == curRowStatus) {
                        Pair<Oid, String> vp = vnamePair.get(i);
                        // The VLAN id is the last OID component; for example a name row ending in
                        // .20 with name "Lab" becomes VlanInfo(20, "Lab").
                        int vid = getLastAsInt(vp.getFirst().getId());
                        VlanInfo vi = new VlanInfo(vid, vp.getSecond());
                        vlanInfoList.add(vi);
                    }
                }
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return vlanInfoList;
    }

    /**
     * Every row of the walked column becomes a VlanInfo, with no status filter; the id is the last
     * OID component and the description is the cell value.
     */
    public static List<VlanInfo> getLcVlans(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<VlanInfo> vlanInfoList = new ArrayList<>();
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadListCommand<String> lcVlanCmd = new SnmpReadListCommand(Oid.valueOf(lcVlan), new StringSnmpCodec());
        commands.add(lcVlanCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commands.size() == 1) {
                List<Pair<Oid, String>> lcVlanList = lcVlanCmd.get();
                for (Pair<Oid, String> lVlan : lcVlanList) {
                    int vlanId = getLastAsInt(lVlan.getFirst().getId());
                    String vlanDesc = lVlan.getSecond();
                    VlanInfo vInfo = new VlanInfo(vlanId, vlanDesc);
                    vlanInfoList.add(vInfo);
                }
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }

        return vlanInfoList;
    }
    /**
     * *************Mirror Functionality******************
     */
    /* Following section contains API's which are used to remote mirror functionality */
    /* Functionality includes tunnel creation, removal, VLAN mirror policy creation, removal*/

    /**
     * Creates tunnel and port endpoints based on configured source / destination IP address and destination mirror port
     *
     * @param scp - Snmp Agent
     * @param tunnelSrcIP - Tunnel source IP address
     * @param tunnelDstIP - Tunnel destination IP address
     * @param udpPort - UDP port of the tunnel
     * @param mirrorEndPtPortDesc - interface description of the mirror end point port
     * @param timeout
     * @return
     */
    public static boolean createRemoteMirrorEndPoint(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort,
            String mirrorEndPtPortDesc, long timeout) throws SnmpException {
        // The steps run in this order: create and activate the UDP tunnel, map interface
        // descriptions to ifIndex, then create the port-copy row under the new tunnel ifIndex.
        int portIndex = -1;
        // Mirror session 0 is written here, whereas createRemoteMirrorDNSTunnel picks a free
        // session from 1 to 4.
        long tunIfIndex = createRemoteMirrorTunnel(scp, tunnelSrcIP, tunnelDstIP, 0, udpPort, timeout);
        Map<String, Integer> portDescMap = getPortDescPortIndexMap(scp, timeout);
        // When no interface has this exact description, portIndex stays -1 and is still placed in
        // the port-copy OID, so the device's reply decides the outcome.
        if (portDescMap.containsKey(mirrorEndPtPortDesc)) {
            portIndex = portDescMap.get(mirrorEndPtPortDesc);
        }
        return createMirrorEndPoint(scp, tunIfIndex, portIndex, timeout);
    }

    /**
     * Use to apply DNS VLAN based mirror policies
     *
     * @param scp
     * @param targetDeviceIP Destination IP address of tunnel
     * @param mirrorSessionId Mirror session id, as returned by createRemoteMirrorDNSTunnel()
     * @param timeout
     * @return boolean
     */
    public static boolean createMirrorPolicies(SnmpCommandProcessor scp, IpAddress targetDeviceIP, int mirrorSessionId, long timeout) throws SnmpException {
        // Each of the three device objects is created only when absent, so repeating the call for
        // the same session and target family leaves existing rows alone. The class is created
        // before the policy, whose rule string embeds the class name DNS followed by the session
        // id.
        if (!isRemoteMirrorDNSClassAvailable(scp, targetDeviceIP, mirrorSessionId, timeout)) {
            createRemoteMirrorDNSClass(scp, targetDeviceIP, mirrorSessionId, timeout);
        }
        if (!isRemoteMirrorDNSPolicyAvailable(scp, targetDeviceIP, mirrorSessionId, timeout)) {
            createRemoteMirrorDNSPolicy(scp, targetDeviceIP, mirrorSessionId, timeout);
        }
        // An empty result means the action row was absent or its VID value was zero-length; the
        // row is then created with an empty VLAN bitmap, and applyDNSPolicyToVlans fills it later.
        // The method returns true whenever no exception was raised.
        if (getDNSPolicyAppliedVlans(scp, mirrorSessionId, timeout).isEmpty()) {
            createVlanServicePolicy(scp, mirrorSessionId, timeout);
        }
        return true;
    }

    /**
     * Creates remote mirroring tunnel, provides tunnel if index and mirror session id 
     * Based mirorsession id VLANS will be applied
     * @param scp
     * @param tunnelSrcIP - Tunnelsource IP address
     * @param tunnelDstIP - Tunnel Destination IP address
     * @param udpPort - UDP port of the tunnel
     * @param timeout
     * @return
     * @throws SnmpException
     */
    public static UniformPair<Long, Integer> createRemoteMirrorDNSTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP,
            long udpPort, long timeout) throws SnmpException {
        // The switch's tunnel table is scanned first, so the session chosen is free at the time of
        // the read.
        List<Integer> mirrorSessions = getAvailableMirrorSessionId(scp, timeout);
        logger.info("Switch [{}] available Mirror Sessions {} ", tunnelSrcIP, mirrorSessions);
        if (mirrorSessions.isEmpty()) {
            SnmpException se = new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("No Mirror Session Available"));
            se.setConfigError(ConfigError.Mirror_Tunnel_Failed_No_Mirror_Available);
            throw se;
        }
        // The free list is in ascending order, so this takes the lowest free id; for example, with
        // sessions 1 and 3 in use the list is [2, 4] and 2 is used.
        int mirrorSession = mirrorSessions.get(0);
        logger.info("Switch [{}] using Mirror Session {} ", tunnelSrcIP, mirrorSession);
        long tunnelIndex = createRemoteMirrorTunnel(scp, tunnelSrcIP, tunnelDstIP, mirrorSession, udpPort, timeout);
        // The pair is the tunnel ifIndex followed by the mirror session id, and that id is what
        // createMirrorPolicies, applyDNSPolicyToVlans and removeMirrorPolicies expect.
        return new UniformPair<>(tunnelIndex, mirrorSession);
    }

    public static boolean removeRemoteMirrorDNSTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, long timeout) throws SnmpException {
        // removeTunnel runs asynchronously, so true is returned before the switch answers and the
        // outcome is only logged.
        removeTunnel(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.UDP, timeout);
        return true;
    }

    public static List<Integer> applyDNSPolicyToVlans(SnmpCommandProcessor scp, List<Integer> vlans, int mirrorSessionId, long timeout) throws SnmpException {
        // This read creates the action row first when it is missing, because the write below
        // addresses cells of that row.
        List<Integer> vlanList = getDNSPolicyAppliedVlans(scp, mirrorSessionId, timeout);
        if (vlanList.isEmpty()) {
            createVlanServicePolicy(scp, mirrorSessionId, timeout);
        }
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        // This type number must match the one used in createVlanServicePolicy,
        // removeDNSPolicyFromVLANS and getDNSPolicyAppliedVlans.
        int policyType = 5;
        String instances = null;
        try {
            // The row index is mirror_classifier, then mirror_classifier_Inst, then policy type 5,
            // then the length-prefixed policy name for this session. The same string is built in
            // createVlanServicePolicy, removeDNSPolicyFromVLANS and getDNSPolicyAppliedVlans, so
            // all four must change together or they address different rows.
            instances = mirror_classifier + CDOT + mirror_classifier_Inst + CDOT + policyType + CDOT + getMirrorPolicyInstance(mirrorSessionId);
        } catch (UnsupportedEncodingException e) {
            // Encoding the policy name as ASCII is the only failure caught here, and it becomes an
            // UNKNOWN_ERROR SnmpException.
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode VLAN Policy"));
        }
        SnmpReadWriteCommand<Integer> hpicfGppcv2AcExpPolicyCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_ExpPolicy + CDOT + instances), new IntegerSnmpCodec());
        SnmpReadWriteCommand<RowStatus> hpicfGppcv2AcRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_RowStatus + CDOT + instances), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> hpicfGppcv2AcRowAdminStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_RowAdminStatus + CDOT + instances), new IntegerSnmpCodec());
        SnmpReadWriteCommand<VidList> hpicfGppcv2AcIngressVIDListCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_Ingress_VIDList + CDOT + instances), new VidListSnmpCodec());
        // Admin status 1, export policy 1 and the VID bitmap go out in one request. The bitmap
        // holds exactly the given VLANs, so any VLAN not in the list is written as a clear bit.
        hpicfGppcv2AcRowAdminStatusCmd.set(1);
        hpicfGppcv2AcExpPolicyCmd.set(1);
        hpicfGppcv2AcRowStatusCmd.set(RowStatus.ACTIVE);
        // Encoding happens later in VidListSnmpCodec; a VLAN outside 0 to 4096 makes
        // VidList.getBytes throw, which the codec logs before returning null.
        hpicfGppcv2AcIngressVIDListCmd.set(VidList.valueOf(vlans));
        commands.add(hpicfGppcv2AcRowAdminStatusCmd);
        commands.add(hpicfGppcv2AcExpPolicyCmd);
        commands.add(hpicfGppcv2AcIngressVIDListCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        handleWriteResult(res);
        // The result is re-read from the device; a row that exists with every bit clear decodes to
        // [0], not to an empty list.
        return getDNSPolicyAppliedVlans(scp, mirrorSessionId, timeout);
    }

    /**
     * This builds the same action-row index as applyDNSPolicyToVlans, then writes admin status 2
     * together with a bitmap of the given VLANs in one request, and returns the re-read VLAN list.
     */
    public static List<Integer> removeDNSPolicyFromVLANS(SnmpCommandProcessor scp, List<Integer> vlans, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        int policyType = 5;
        String instances = null;
        try {
            instances = mirror_classifier + CDOT + mirror_classifier_Inst + CDOT + policyType + CDOT + getMirrorPolicyInstance(mirrorSessionId);
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode VLAN Policy"));
        }
        SnmpReadWriteCommand<Integer> hpicfGppcv2AcRowAdminStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_RowAdminStatus + CDOT + instances), new IntegerSnmpCodec());
        SnmpReadWriteCommand<VidList> hpicfGppcv2AcIngressVIDListCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_Ingress_VIDList + CDOT + instances), new VidListSnmpCodec());
        hpicfGppcv2AcRowAdminStatusCmd.set(2);
        hpicfGppcv2AcIngressVIDListCmd.set(VidList.valueOf(vlans));
        commands.add(hpicfGppcv2AcRowAdminStatusCmd);
        commands.add(hpicfGppcv2AcIngressVIDListCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        handleWriteResult(res);
        return getDNSPolicyAppliedVlans(scp, mirrorSessionId, timeout);
    }

    /**
     * Removes already applied mirror policies
     * @param scp
     * @param targetDeviceIP
     * @param mirrorSessionId
     * @param timeout
     * @return
     * @throws SnmpException
     */
    public static boolean removeMirrorPolicies(SnmpCommandProcessor scp, IpAddress targetDeviceIP, int mirrorSessionId, long timeout) throws SnmpException {
        // Teardown runs in the reverse of the creation order in createMirrorPolicies: VLAN action,
        // then policy, then class. Only the VLAN step checks existence first, so destroying an
        // absent policy or class row surfaces the device's error as SnmpException.
        removeVlanServicePolicy(scp, mirrorSessionId, timeout);
        removeRemoteMirrorDNSPolicy(scp, targetDeviceIP, mirrorSessionId, timeout);
        removeRemoteMirrorDNSClass(scp, targetDeviceIP, mirrorSessionId, timeout);
        return true;
    }

    /**
     * Removes already configured tunnel End Point
     * @param scp
     * @param tunnelSrcIP
     * @param tunnelDstIP
     * @param udpPort 
     * @param mirrorEndPtPortDesc
     * @param timeout
     * @return
     * @throws SnmpException
     */
    public static boolean removeMirrorEndPoint(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, String mirrorEndPtPortDesc, long timeout) throws SnmpException {
        int portIndex = -1;
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, EncapType.UDP);
        // The tunnel ifIndex is read before anything is destroyed, so a missing tunnel row raises
        // SnmpException while both rows are still untouched.
        long tunnelIndex = getTunnelIfIndex(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.UDP, timeout);
        Map<String, Integer> portDescMap = getPortDescPortIndexMap(scp, timeout);
        if (portDescMap.containsKey(mirrorEndPtPortDesc)) {
            portIndex = portDescMap.get(mirrorEndPtPortDesc);
        }
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        // The port-copy row is listed before the tunnel row in the single destroy request, and an
        // unmatched description leaves -1 in its index.
        SnmpReadWriteCommand<RowStatus> portStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(portCopystatus + CDOT + tunnelIndex + CDOT + portIndex), new RowStatusCodec());
        SnmpReadWriteCommand<RowStatus> tunnelStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelStatus + CDOT + instance), new RowStatusCodec());
        portStatusCmd.set(RowStatus.DESTROY);
        tunnelStatusCmd.set(RowStatus.DESTROY);
        commands.add(portStatusCmd);
        commands.add(tunnelStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleWriteResult(res);
    }

    /**
     * Use for Service insertion API
     *
     * @param scp
     * @param tunnelSrcIP - Tunnel Source IP Address
     * @param tunnelDstIP - Tunnel Destination IP Address
     * @param udpPort - key used in the tunnel instance
     * @param tunnelName - name applied to a newly created tunnel, may be null
     * @param timeout
     * @return returns if Index of tunnel
     */
    public static long createServiceInsertionTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, String tunnelName, long timeout) throws SnmpException {
        // The udpPort argument is the key component of the GRE instance suffix, so the same four
        // arguments must be passed to later lookups and to removeServiceInsertionTunnel.
        long tunnelIndex;
        boolean isTunnelAvailable = isServiceInsertionTunnelAvailable(scp, tunnelSrcIP, tunnelDstIP, udpPort, timeout);
        if (isTunnelAvailable == false) {
            // A new tunnel is created as INTERCEPT, and its ifIndex is read back before the
            // optional name is applied.
            tunnelIndex = createSITunnel(scp, tunnelSrcIP, tunnelDstIP, udpPort, timeout);
            if (tunnelName != null) {
                // A name is applied only when the tunnel is first created; an existing tunnel
                // keeps whatever name it already has.
                applyNameToTunnel(scp, tunnelSrcIP, tunnelDstIP, udpPort, tunnelName, timeout);
            }
        } else {
            // When the row already exists, only its ifIndex is read back and nothing is written.
            tunnelIndex = getTunnelIfIndex(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE, timeout);
        }
        return tunnelIndex;
    }

    /**
     * Removes Intercept tunnel
     *
     * @param scp
     * @param tunnelSrcIP - Tunnel Source IP Address
     * @param tunnelDstIP - Tunnel Destination IP Address
     * @param udpPort - key used in the tunnel instance
     * @param timeout
     * @throws SnmpException
     */
    public static void removeServiceInsertionTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, long timeout) throws SnmpException {
        // The GRE row is destroyed asynchronously, so this returns before the switch answers and a
        // failure is only logged.
        removeTunnel(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE, timeout);
    }

    /**
     * Service Insertion API
     * @param scp
     * @param timeout
     * @return Returns boolean flag which indicates if SI tunnel can be configured or not
     *  case1: No v1 cards are present then canConfigureSITunnel set to true
     *  case2: Only v1 cards are present then canConfigureSITunnel set to false
     *  case3: Both v1 and v2 cards are present then check the value of "Hp_Switch_Allow_V1_Modules" SNMP object
     *         if it is disabled then canConfigureSITunnel will be set to true
     *         if it is enabled then canConfigureSITunnel will be set to false
     * @throws SnmpException 
     */
    public static boolean isSITunnelSupported(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        // All three flags start false; the flags change only through the entity walk, and the
        // result changes only in the decision at the end.
        boolean v1ModulePresent = false;
        boolean v2ModulePresent = false;
        boolean canConfigureSITunnel = false;
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadListCommand<Integer> entityPhysicalClass = new SnmpReadListCommand(Oid.valueOf(Entity_Mib_Physical_Class), new IntegerSnmpCodec());
        SnmpReadListCommand<String> entityPhysicalDescription = new SnmpReadListCommand(Oid.valueOf(Entity_Mib_Physical_Desc), new StringSnmpCodec());
        commands.add(entityPhysicalClass);
        commands.add(entityPhysicalDescription);
        int commandsSize = commands.size();
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commandsSize == commands.size()) {
                List<Pair<Oid, Integer>> physicalClassList = entityPhysicalClass.get();
                List<Pair<Oid, String>> physicalDescList = entityPhysicalDescription.get();
                int size = physicalClassList.size();
                for (int i = 0; i < size; i++) {
                    // The Integer cell is unboxed for the comparison with PHYSICAL_CLASS_TYPE, and
                    // the description is taken from the same position in the parallel walk.
                    if (physicalClassList.get(i).getSecond() == PHYSICAL_CLASS_TYPE) {
                        String desc = physicalDescList.get(i).getSecond();
                        // getModuleVersion returns VER1 for any description lacking V2, so every
                        // matching row sets one of the two flags.
                        ModuleVersion version = getModuleVersion(desc);
                        if(version != null)
                        {
                            if(version == ModuleVersion.VER1) {
                                v1ModulePresent =  true;
                            } else if(version == ModuleVersion.VER2){
                                v2ModulePresent =  true;
                            }
                        } 
                    }
                }
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        
        // Tracing the cases: no V1 module, including no matching rows at all, gives true; V1 only
        // gives false; V1 and V2 together give true only when the allow-V1 scalar reads DISABLE.
        if(!v1ModulePresent)
            canConfigureSITunnel = true;
        else if(v1ModulePresent && !v2ModulePresent)
            canConfigureSITunnel = false;
        else if(v1ModulePresent && v2ModulePresent) {
            EnableDisableEnum allowV1mod = isHpSwitchAllowV1Module(scp, timeout);
            canConfigureSITunnel = (allowV1mod == EnableDisableEnum.DISABLE);
        }
    return canConfigureSITunnel;
    }
    
    /**
     * The steps are: find the ifIndex bound to switchIp in the IP address table, read that
     * interface's description, then parse a VLAN id from it.
     */
    public static int getControllerVlan(SnmpCommandProcessor scp, IpAddress switchIp, long timeout) throws SnmpException  {
        int ifIndex = -1;
        int vlanIndex = -1;
        String desc = null;
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadListCommand<IpAddress> ipAddresses = new SnmpReadListCommand(Oid.valueOf(ipAddr), new IpAddressSnmpCodec());
        SnmpReadListCommand<Integer> ipIfIndex = new SnmpReadListCommand(Oid.valueOf(ipAddrIfIndex), new IntegerSnmpCodec());
        commands.add(ipAddresses);
        commands.add(ipIfIndex);
        int commandsSize = commands.size();
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commandsSize == commands.size()) {
                List<Pair<Oid, IpAddress>> switchIpList = ipAddresses.get();
                List<Pair<Oid, Integer>> ipIfIndexList = ipIfIndex.get();
                int size = switchIpList.size();
                for (int i = 0; i < size; i++) {
                    // The two walks are paired by position, and the first address equal to
                    // switchIp wins.
                    if (switchIpList.get(i).getSecond().equals(switchIp)) {
                        ifIndex = ipIfIndexList.get(i).getSecond();
                        break;
                    }
                }
            }
            // A switchIp absent from the table leaves ifIndex at -1, which raises the "Controller
            // VLAN not configured" exception.
            if (ifIndex != -1) {
                commands.clear();

                SnmpReadCommand<String> ifDescCmd = new SnmpReadCommand(Oid.valueOf(ifDesc + CDOT + ifIndex), new StringSnmpCodec());
                commands.add(ifDescCmd);
                res = scp.executeSynchronously(commands, timeout);
                desc = handleReadResult(res, ifDescCmd);
                if (null != desc) {
                    // getVlanId returns -1 when the description matches neither form, and that -1
                    // is returned to the caller as it is.
                    vlanIndex = getVlanId(desc);
                } else {
                    throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Vlan Description Error"));
                }
            } else {
                throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Controller VLAN not configured in device"));
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }

        return vlanIndex;
    }

    /**
     * Checks the if interface name/desc for switch ip address
     * @param scp Snmp agent
     * @param switchIp IP address of switch
     * @param timeout
     * @return true if oobm interface or if the name could not be read, else false
     */
    public static boolean isOOBM(SnmpCommandProcessor scp, IpAddress switchIp, long timeout) {
        // The result defaults to true, so a failed read, a null name or an exception all report
        // the switch as OOBM.
        boolean result = true;
        int ifIndex = -1;
        String ifDesc = null;
        List<Command<Oid>> commands = new ArrayList<>();
        // The switch IP, via its toString form, is appended directly as the instance suffix of the
        // ifIndex column.
        SnmpReadCommand<Integer> ipIfIndex = new SnmpReadCommand(Oid.valueOf(ipAddrIfIndex + CDOT + switchIp), new IntegerSnmpCodec());
        commands.add(ipIfIndex);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            ifIndex = handleReadResult(res, ipIfIndex);
            commands.clear();
            // The second read uses the ifName column at the ifIndex just read, not the ifDesc
            // column.
            SnmpReadCommand<String> ifDescCmd = new SnmpReadCommand(Oid.valueOf(ifName + CDOT + ifIndex), new StringSnmpCodec());
            commands.add(ifDescCmd);
            res = scp.executeSynchronously(commands, timeout);
            ifDesc = handleReadResult(res, ifDescCmd);
            logger.info("OOBM if Desc[{}]", ifDesc);
            if (null == ifDesc) {
                return result;
            }
            // Examples: "OOBM" and "oobm1" give true, while "Vlan1" gives false.
            result = ifDesc.toLowerCase(Locale.ENGLISH).startsWith(OOBM_IFDESC);
        } catch (SnmpException ex) {
            // Any SnmpException from either read falls through to the default of true.
            logger.error("Exception while getting OOBM if description [{}],treating switch[{}] as OOBM switch",ex,switchIp);
        }
        return result;
    }

    /**
     * The index built here must match the one used by applyDNSPolicyToVlans and
     * createVlanServicePolicy, so this reads the VID bitmap of the same action row.
     */
    public static List<Integer> getDNSPolicyAppliedVlans(SnmpCommandProcessor scp, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        int policyType = 5;
        String instances = null;
        try {
            instances = mirror_classifier + CDOT + mirror_classifier_Inst + CDOT + policyType + CDOT + getMirrorPolicyInstance(mirrorSessionId);
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode VLAN Policy"));
        }
        SnmpReadCommand<VidList> hpicfGppcv2AcIngressVIDListCmd = new SnmpReadCommand(Oid.valueOf(hpicf_Gppcv2_Ac_Ingress_VIDList + CDOT + instances), new VidListSnmpCodec());
        commands.add(hpicfGppcv2AcIngressVIDListCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            return handleReadResult(res, hpicfGppcv2AcIngressVIDListCmd).getVlans();
        } catch (SnmpException se) {
            // A varbind error is taken to mean the action row does not exist and yields an empty
            // list; every other error is rethrown.
            if (se.getError().equals(SnmpError.RESPONSE_PDU_VARBIND_ERROR)) {
                return new ArrayList<>();
            }
            throw se;
        }
    }

    /**
     * The tunnel row is located from the same four values that created it; an absent row surfaces
     * as SnmpException from handleReadResult.
     */
    public static long getTunnelIfIndex(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, EncapType encap, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, encap);
        SnmpReadCommand<Integer> tunnelIfIndexcmd = new SnmpReadCommand(Oid.valueOf(tunnelIfIndex + CDOT + instance), new IntegerSnmpCodec());
        commands.add(tunnelIfIndexcmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, tunnelIfIndexcmd);
    }

    /**
     * This reads the mirror session cell of the tunnel row addressed by the given endpoints, key
     * and encapsulation.
     */
    public static int getMirrorSessionId(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, EncapType encap, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, encap);
        SnmpReadCommand<Integer> mirrorSessionIdCmd = new SnmpReadCommand(Oid.valueOf(tunnelMirSesId + CDOT + instance), new IntegerSnmpCodec());
        commands.add(mirrorSessionIdCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, mirrorSessionIdCmd);
    }

    /**
     *
     * Description sample format "This is 6900-24XG J9860B VLAN100"
     *
     */
    private final static Pattern vlanPat = Pattern.compile(".*[VLAN|vlan](\\d.*).*");

    /**
     *
     * Description sample format "This is 6900-24XG J9860B VLAN DEFAULT_VLAN"
     *
     */
    private static int getVlanId(String desc) {
        // DEFAULT_VLAN is checked first because that description has no digits to parse and maps
        // to VLAN 1.
        int vid = -1;
        if (desc.toUpperCase().contains("DEFAULT_VLAN")) {
            vid = 1;
        } else {
            // The pattern needs one of its bracketed characters directly before a digit and
            // captures from that digit to the end; for example "This is 6900-24XG J9860B VLAN100"
            // gives 100.
            Matcher m = vlanPat.matcher(desc);
            if (m.matches()) {
                // Any non-digit text after the first digit is captured too, and parseInt then
                // throws NumberFormatException.
                vid = Integer.parseInt(m.group(1));
            }
        }
        return vid;
    }

    private static ModuleVersion getModuleVersion(String desc)
    {
        // The test is a case-insensitive substring check; for example "Module v2 card" gives VER2
        // and "Module card" gives VER1.
        String modelName = desc.toUpperCase();
        return (modelName.contains("V2"))?ModuleVersion.VER2: ModuleVersion.VER1;
    }
    
    /**
     * The scalar is decoded through EnableDisableSnmpCodec, so any value other than 1 comes back
     * as DISABLE.
     */
    private static EnableDisableEnum isHpSwitchAllowV1Module(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadCommand<EnableDisableEnum> allowV1ModuleCmd = new SnmpReadCommand<>(Oid.valueOf(Hp_Switch_Allow_V1_Modules), new EnableDisableSnmpCodec());
        commands.add(allowV1ModuleCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, allowV1ModuleCmd);
    }
    
    private static List<Integer> getAvailableMirrorSessionId(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        List<Integer> availableMirrorSessions = new ArrayList<>();
        // The candidates are session ids 1 through 4, in ascending order.
        int mirrorSessionLimitSupported = 4;
        /*Mirror session ids 1 to 4 are candidates*/
        for (int i = 1; i <= mirrorSessionLimitSupported; i++) {
            availableMirrorSessions.add(i);
        }
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadListCommand<Integer> tunnelMirrSesIdCmd = new SnmpReadListCommand(Oid.valueOf(tunnelMirSesId), new IntegerSnmpCodec());
        commands.add(tunnelMirrSesIdCmd);
        int commandsSize = commands.size();
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commands.size() == commandsSize) {
                List<Pair<Oid, Integer>> sessionsList = tunnelMirrSesIdCmd.get();
                int size = sessionsList.size();
                for (int i = 0; i < size; i++) {
                    // Ids outside 1 to 4, such as the 0 written by createRemoteMirrorEndPoint, are
                    // not in the list and are ignored.
                    Integer usedSession = sessionsList.get(i).getSecond();
                    if (availableMirrorSessions.contains(usedSession)) {
                        // usedSession is an Integer, so List.remove(Object) removes the value;
                        // with an int the element at that position would be removed instead.
                        availableMirrorSessions.remove(usedSession);
                    }
                }
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return availableMirrorSessions;
    }

    /**
     * The destroy request is sent asynchronously and the method returns at once; no exception
     * reports a failed removal.
     */
    private static void removeTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, EncapType encap, long timeout) throws SnmpException {
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, encap);
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadWriteCommand<RowStatus> tunnelStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelStatus + CDOT + instance), new RowStatusCodec());
        tunnelStatusCmd.set(RowStatus.DESTROY);
        commands.add(tunnelStatusCmd);
        scp.executeAsynchronously(commands, new CommandExecutionListener<Oid, SnmpErrorDescriptor>() {
            @Override
            public void commandsExecuted(List<Command<Oid>> commands, Result<Void, SnmpErrorDescriptor, Void> result) {
                // The listener receives the command list that was submitted, and its single entry
                // is the row-status command.
                Command<Oid> cmd = commands.get(0);
                if (result.getCompletionState() != Result.CompletionState.SUCCESS) {
                    logger.info("Tunnel removal failed [{}] Result[{}]", cmd, result.getError().getError());
                } else {
                    logger.info("Tunnel [{}] successfully removed", cmd);
                }
            }
        });
    }

    /**
     * RowStatus CREATE_AND_GO and type INTERCEPT go in one request so the row is created already
     * typed. The ifIndex is then read back with the same suffix.
     */
    private static long createSITunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long greKey, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, greKey, EncapType.GRE);
        SnmpReadWriteCommand<RowStatus> tunnelStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelStatus + CDOT + instance), new RowStatusCodec());
        SnmpReadWriteCommand<TunnelType> tunnelTypeCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Service_TunnelType + CDOT + instance), new TunnelTypeCodec());
        tunnelStatusCmd.set(RowStatus.CREATE_AND_GO);
        tunnelTypeCmd.set(TunnelType.INTERCEPT);
        commands.add(tunnelStatusCmd);
        commands.add(tunnelTypeCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        handleWriteResult(res);
        return getTunnelIfIndex(scp, tunnelSrcIP, tunnelDstIP, greKey, EncapType.GRE, timeout);
    }

    /**
     * Only the existence of the row is tested; its status and tunnel type are not examined.
     */
    public static boolean isServiceInsertionTunnelAvailable(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE);
        SnmpReadCommand<RowStatus> tunnelStatusCmd = new SnmpReadCommand(Oid.valueOf(tunnelStatus + CDOT + instance), new RowStatusCodec());
        commands.add(tunnelStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            handleReadResult(res, tunnelStatusCmd);
        } catch (SnmpException se) {
            // A varbind error means the row is absent; any other failure is rethrown.
            if (se.getError().equals(SnmpError.RESPONSE_PDU_VARBIND_ERROR)) {
                return false;
            }
            throw se;
        }
        return true;
    }

    private static boolean applyNameToTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, String name, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        int tunnelType = getServiceInsertionTunnelType(scp, tunnelSrcIP, tunnelDstIP, udpPort, timeout);
        // A row whose type is not INTERCEPT is queued for asynchronous removal, and an
        // UNKNOWN_ERROR is thrown before that removal completes.
        if (tunnelType != TunnelType.INTERCEPT.code()) {
            removeTunnel(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE, timeout);
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Exception());
        }
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE);

        // The name is written to the GRE row addressed by the same suffix that createSITunnel
        // used.
        SnmpReadWriteCommand<String> tunnelNameCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Service_TunnelName + CDOT + instance), new StringSnmpCodec());
        tunnelNameCmd.set(name);
        commands.add(tunnelNameCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleWriteResult(res);
    }

    /**
     * The raw integer is returned rather than a TunnelType, so the caller compares it with
     * INTERCEPT.code().
     */
    private static int getServiceInsertionTunnelType(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<>();
        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, EncapType.GRE);
        SnmpReadCommand<Integer> tunnelTypeCmd = new SnmpReadCommand(Oid.valueOf(hpicf_Service_TunnelType + CDOT + instance), new IntegerSnmpCodec());
        commands.add(tunnelTypeCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleReadResult(res, tunnelTypeCmd);
    }

    /**
     * RowStatus conventions require a row created with CREATE_AND_WAIT to have its columns set
     * before it can become ACTIVE, so creation and activation go in two separate requests. Two
     * command objects address the same status cell.
     */
    private static boolean createMirrorEndPoint(SnmpCommandProcessor scp, long tunnelIdx, int portIdx, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadWriteCommand<RowStatus> portStatusCmd_create = new SnmpReadWriteCommand(Oid.valueOf(portCopystatus + CDOT + tunnelIdx + CDOT + portIdx), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> portCopyDirecCmd = new SnmpReadWriteCommand(Oid.valueOf(portCopyDirec + CDOT + tunnelIdx + CDOT + portIdx), new IntegerSnmpCodec());
        SnmpReadWriteCommand<Integer> bridgeMirrorSessionIdCmd = new SnmpReadWriteCommand(Oid.valueOf(bridgeMirrorSessionId + CDOT + tunnelIdx + CDOT + portIdx), new IntegerSnmpCodec());
        SnmpReadWriteCommand<RowStatus> portStatusCmd_Activate = new SnmpReadWriteCommand(Oid.valueOf(portCopystatus + CDOT + tunnelIdx + CDOT + portIdx), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> bridgeDontTagWithVLANCmd = new SnmpReadWriteCommand(Oid.valueOf(bridgeDontTagWithVLAN + CDOT + tunnelIdx + CDOT + portIdx), new IntegerSnmpCodec());
        portStatusCmd_create.set(RowStatus.CREATE_AND_WAIT);
        portCopyDirecCmd.set(1);
        // Direction 1, mirror session 0 and don't-tag 2 are written together with the create in
        // the first request.
        bridgeMirrorSessionIdCmd.set(0);
        bridgeDontTagWithVLANCmd.set(2);
        commands.add(portStatusCmd_create);
        commands.add(portCopyDirecCmd);
        commands.add(bridgeMirrorSessionIdCmd);
        commands.add(bridgeDontTagWithVLANCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        handleWriteResult(res);
        // Activation is sent only after the first request succeeds, because handleWriteResult
        // throws otherwise.
        commands.clear();
        portStatusCmd_Activate.set(RowStatus.ACTIVE);
        commands.add(portStatusCmd_Activate);
        res = scp.executeSynchronously(commands, timeout);
        return handleWriteResult(res);
    }

    /**
     * The current VLANs are passed back into removeDNSPolicyFromVLANS. An existing row whose bits
     * are all clear reads as [0], which still triggers that call and writes an all-zero bitmap.
     */
    private static boolean removeVlanServicePolicy(SnmpCommandProcessor scp, int mirrorSessionId, long timeout) throws SnmpException {
        List<Integer> vlans = getDNSPolicyAppliedVlans(scp, mirrorSessionId, timeout);
        if (!vlans.isEmpty()) {
            removeDNSPolicyFromVLANS(scp, vlans, mirrorSessionId, timeout);
        }
        return true;
    }

    private static boolean removeRemoteMirrorDNSPolicy(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        int policyType = 5;
        String mirrorPolicy = null;
        try {
            // The policy row index is the encoded name followed by type 5, the same as in
            // createRemoteMirrorDNSPolicy and isRemoteMirrorDNSPolicyAvailable.
            mirrorPolicy = getMirrorPolicyInstance(mirrorSessionId) + CDOT + policyType;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Policy"));
        }
        SnmpReadWriteCommand<RowStatus> policyRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + mirrorPolicy), new RowStatusCodec());
        policyRowStatusCmd.set(RowStatus.DESTROY);
        commands.add(policyRowStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleWriteResult(res);
    }

    private static boolean removeRemoteMirrorDNSClass(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        IpAddress.Family family = targetIP.getFamily();
        // IPv6 targets use type 4 and every other family uses 3; this must agree with the create
        // and availability checks so that the same row is addressed.
        int policytype = family.equals(IpAddress.Family.IPv6) ? 4 : 3;
        String dnsClass = null;
        try {
            dnsClass = getMirrorClassInstance(mirrorSessionId) + CDOT + policytype;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Class"));
        }
        SnmpReadWriteCommand<RowStatus> policyRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + dnsClass), new RowStatusCodec());
        policyRowStatusCmd.set(RowStatus.DESTROY);
        commands.add(policyRowStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        return handleWriteResult(res);
    }

    /**
     * The map is built from interface description to the ifIndex taken from the last OID
     * component.
     */
    private static Map<String, Integer> getPortDescPortIndexMap(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        Map<String, Integer> portDesc_IndexMap = new HashMap<>();
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();

        SnmpReadListCommand<String> ifDescCmd = new SnmpReadListCommand(Oid.valueOf(ifDesc), new StringSnmpCodec());
        commands.add(ifDescCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            if (commands.size() == 1) {
                List<Pair<Oid, String>> ifDescList = ifDescCmd.get();
                for (Pair<Oid, String> ifDescOutput : ifDescList) {
                    // Duplicate descriptions overwrite each other in the HashMap, so the entry
                    // walked last wins.
                    portDesc_IndexMap.put(ifDescOutput.getSecond(), getLastAsInt(ifDescOutput.getFirst().getId()));
                }
            }
        } else {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return portDesc_IndexMap;

    }

    /**
     * The tunnel row is created with CREATE_AND_WAIT and filled in the first request, activated in
     * a second request, and its ifIndex is read back last.
     */
    private static long createRemoteMirrorTunnel(SnmpCommandProcessor scp, IpAddress tunnelSrcIP, IpAddress tunnelDstIP, int mirrorSessionId, long udpPort, long timeout) throws SnmpException {

        String instance = getTunnelInst(tunnelSrcIP, tunnelDstIP, udpPort, EncapType.UDP);
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadWriteCommand<RowStatus> tunnelStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelStatus + CDOT + instance), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> tunnelStorageTypeCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelStorageType + CDOT + instance), new IntegerSnmpCodec());
        // Gauge32SnmpCodec tags the port value with the GAUGE32 type instead of the default
        // integer encoding.
        SnmpReadWriteCommand<Long> tunnelUdpPortCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelSrcPort + CDOT + instance), new Gauge32SnmpCodec());
        SnmpReadWriteCommand<Integer> tunnelMirrSesIdCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelMirSesId + CDOT + instance), new IntegerSnmpCodec());
        SnmpReadWriteCommand<Integer> tunnelMirrTruncCmd = new SnmpReadWriteCommand(Oid.valueOf(tunnelMirTrun + CDOT + instance), new IntegerSnmpCodec());

        tunnelStatusCmd.set(RowStatus.CREATE_AND_WAIT);
        tunnelStorageTypeCmd.set(1);
        tunnelUdpPortCmd.set(udpPort);
        tunnelMirrSesIdCmd.set(mirrorSessionId);
        tunnelMirrTruncCmd.set(2);

        commands.add(tunnelStatusCmd);
        commands.add(tunnelStorageTypeCmd);
        commands.add(tunnelUdpPortCmd);
        commands.add(tunnelMirrSesIdCmd);
        commands.add(tunnelMirrTruncCmd);

        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);

        // A failure in this first request propagates without a ConfigError tag.
        handleWriteResult(res);

        commands.clear();
        // The same command object is reused; the list is cleared first so that only the status
        // cell is sent.
        tunnelStatusCmd.set(RowStatus.ACTIVE);
        commands.add(tunnelStatusCmd);

        res = scp.executeSynchronously(commands, timeout);
        try {
            handleWriteResult(res);
        } catch (SnmpException se) {
            // Only an activation failure is tagged Mirror_Tunnel_Config_Failed before it is
            // rethrown.
            se.setConfigError(ConfigError.Mirror_Tunnel_Config_Failed);
            throw se;
        }

        return getTunnelIfIndex(scp, tunnelSrcIP, tunnelDstIP, udpPort, EncapType.UDP, timeout);
    }

    /**
     * The policy row is created with subtype 8 in one request, then its rule row is added; a
     * failure in either step is tagged Mirror_Policy_Config_Failed.
     */
    private static boolean createRemoteMirrorDNSPolicy(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        int policyType = 5;
        String mirrorPolicy = null;
        try {
            mirrorPolicy = getMirrorPolicyInstance(mirrorSessionId) + CDOT + policyType;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Policy"));
        }
        SnmpReadWriteCommand<RowStatus> policyRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + mirrorPolicy), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> policySubtypeCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_SubType + CDOT + mirrorPolicy), new IntegerSnmpCodec());
        policyRowStatusCmd.set(RowStatus.CREATE_AND_GO);
        policySubtypeCmd.set(8);
        commands.add(policyRowStatusCmd);
        commands.add(policySubtypeCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            handleWriteResult(res);
        } catch (SnmpException se) {
            se.setConfigError(ConfigError.Mirror_Policy_Config_Failed);
            throw se;
        }
        return createRemoteMirrorPolicyRule(scp, targetIP, mirrorSessionId, timeout);
    }

    /**
     * A varbind error on the status read means the policy row is absent and returns false; other
     * errors are rethrown.
     */
    private static boolean isRemoteMirrorDNSPolicyAvailable(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        int policyType = 5;
        String mirrorPolicy = null;
        try {
            mirrorPolicy = getMirrorPolicyInstance(mirrorSessionId) + CDOT + policyType;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Policy"));
        }
        SnmpReadCommand<RowStatus> policyRowStatusCmd = new SnmpReadCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + mirrorPolicy), new RowStatusCodec());
        commands.add(policyRowStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            handleReadResult(res, policyRowStatusCmd);
        } catch (SnmpException se) {
            if (se.getError().equals(SnmpError.RESPONSE_PDU_VARBIND_ERROR)) {
                return false;
            }
            throw se;
        }
        return true;
    }

    private static boolean createRemoteMirrorPolicyRule(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        // Rule row 10 is appended after the policy index, so the rule cells sit under the policy
        // row just created.
        int ruleRowId = 10;
        int policyType = 5;
        String mirrorPolicy = null;
        boolean result = false;
        try {
            mirrorPolicy = getMirrorPolicyInstance(mirrorSessionId) + CDOT + policyType;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode Policy Rule"));
        }
        SnmpReadWriteCommand<RowStatus> ruleRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Pr_RowStatus + CDOT + mirrorPolicy + CDOT + ruleRowId), new RowStatusCodec());
        SnmpReadWriteCommand<String> ruleStringCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Pr_PolicyRule + CDOT + mirrorPolicy + CDOT + ruleRowId), new StringSnmpCodec());
        ruleRowStatusCmd.set(RowStatus.CREATE_AND_GO);
        // For IPv4 and session 2 the rule string is "CLS.4.MR2.2.NAM.DNS2?".
        ruleStringCmd.set(getMirrorPolicyRuleString(targetIP, mirrorSessionId));
        commands.add(ruleRowStatusCmd);
        commands.add(ruleStringCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            result = handleWriteResult(res);
        } catch (SnmpException se) {
            se.setConfigError(ConfigError.Mirror_Policy_Config_Failed);
            throw se;
        }
        return result;
    }

    /**
     * The class row is created with subtype 1 in one request, then its match rule is added; a
     * failure in either step is tagged Mirror_Class_Config_Failed.
     */
    private static boolean createRemoteMirrorDNSClass(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        IpAddress.Family family = targetIP.getFamily();
        // The type number chosen by target family also selects which class row exists, so IPv4 and
        // IPv6 targets of the same session use different rows.
        int policytype = family.equals(IpAddress.Family.IPv6) ? 4 : 3;
        String dnsClass = null;
        try {
            dnsClass = getMirrorClassInstance(mirrorSessionId) + CDOT + policytype;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Class"));
        }
        SnmpReadWriteCommand<RowStatus> policyRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + dnsClass), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> policySubtypeCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_GPPCV2_NP_SubType + CDOT + dnsClass), new IntegerSnmpCodec());
        policyRowStatusCmd.set(RowStatus.CREATE_AND_GO);
        policySubtypeCmd.set(1);
        commands.add(policyRowStatusCmd);
        commands.add(policySubtypeCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            handleWriteResult(res);
        } catch (SnmpException se) {
            se.setConfigError(ConfigError.Mirror_Class_Config_Failed);
            throw se;
        }
        return createRemoteMirrorDNSRule(scp, targetIP, mirrorSessionId, timeout);
    }

    /**
     * A varbind error means the class row is absent and returns false; other errors are rethrown.
     */
    private static boolean isRemoteMirrorDNSClassAvailable(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        IpAddress.Family family = targetIP.getFamily();
        int policytype = family.equals(IpAddress.Family.IPv6) ? 4 : 3;
        String dnsClass = null;
        try {
            dnsClass = getMirrorClassInstance(mirrorSessionId) + CDOT + policytype;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS Class"));
        }
        SnmpReadCommand<RowStatus> policyRowStatusCmd = new SnmpReadCommand(Oid.valueOf(hpicf_GPPCV2_NP_RowStatus + CDOT + dnsClass), new RowStatusCodec());
        commands.add(policyRowStatusCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            handleReadResult(res, policyRowStatusCmd);
        } catch (SnmpException se) {
            if (se.getError().equals(SnmpError.RESPONSE_PDU_VARBIND_ERROR)) {
                return false;
            }
            throw se;
        }
        return true;
    }

    private static boolean createRemoteMirrorDNSRule(SnmpCommandProcessor scp, IpAddress targetIP, int mirrorSessionId, long timeout) throws SnmpException {
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        IpAddress.Family family = targetIP.getFamily();
        int ruleRowId = 10;
        int policytype = family.equals(IpAddress.Family.IPv6) ? 4 : 3;
        String dnsClass = null;
        boolean result = false;
        try {
            dnsClass = getMirrorClassInstance(mirrorSessionId) + CDOT + policytype;
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode DNS RULE"));
        }
        // Rule row 10 sits under the class index built with the same family-dependent type.
        SnmpReadWriteCommand<RowStatus> ruleRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Pr_RowStatus + CDOT + dnsClass + CDOT + ruleRowId), new RowStatusCodec());
        SnmpReadWriteCommand<String> ruleStringCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Pr_PolicyRule + CDOT + dnsClass + CDOT + ruleRowId), new StringSnmpCodec());
        ruleRowStatusCmd.set(RowStatus.CREATE_AND_GO);
        ruleStringCmd.set(getDNSClassRuleString(targetIP));
        commands.add(ruleRowStatusCmd);
        commands.add(ruleStringCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            result = handleWriteResult(res);
        } catch (SnmpException se) {
            se.setConfigError(ConfigError.Mirror_Class_Config_Failed);
            throw se;
        }
        return result;
    }

    private static boolean createVlanServicePolicy(SnmpCommandProcessor scp, int mirrorSessionId, long timeout) throws SnmpException {
        int policyType = 5;
        // The empty list encodes as 512 zero bytes, so the row is created with no VLAN bits set.
        List<Integer> vlans = new ArrayList<Integer>();
        String instances = null;
        boolean result = false;
        try {
            instances = mirror_classifier + CDOT + mirror_classifier_Inst + CDOT + policyType + CDOT + getMirrorPolicyInstance(mirrorSessionId);
        } catch (UnsupportedEncodingException e) {
            throw new SnmpException(SnmpError.UNKNOWN_ERROR, new Throwable("Not Able To Encode VLAN Service Policy"));
        }
        List<Command<Oid>> commands = new ArrayList<Command<Oid>>();
        SnmpReadWriteCommand<RowStatus> hpicfGppcv2AcRowStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_RowStatus + CDOT + instances), new RowStatusCodec());
        SnmpReadWriteCommand<Integer> hpicfGppcv2AcRowAdminStatusCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_RowAdminStatus + CDOT + instances), new IntegerSnmpCodec());
        SnmpReadWriteCommand<Integer> hpicfGppcv2AcExpPolicyCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_ExpPolicy + CDOT + instances), new IntegerSnmpCodec());
        SnmpReadWriteCommand<VidList> hpicfGppcv2AcIngressVIDListCmd = new SnmpReadWriteCommand(Oid.valueOf(hpicf_Gppcv2_Ac_Ingress_VIDList + CDOT + instances), new VidListSnmpCodec());
        hpicfGppcv2AcRowAdminStatusCmd.set(1);
        hpicfGppcv2AcExpPolicyCmd.set(1);
        // CREATE_AND_GO is listed third in the request, after the admin-status and export-policy
        // values.
        hpicfGppcv2AcRowStatusCmd.set(RowStatus.CREATE_AND_GO);
        hpicfGppcv2AcIngressVIDListCmd.set(VidList.valueOf(vlans));
        commands.add(hpicfGppcv2AcRowAdminStatusCmd);
        commands.add(hpicfGppcv2AcExpPolicyCmd);
        commands.add(hpicfGppcv2AcRowStatusCmd);
        commands.add(hpicfGppcv2AcIngressVIDListCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        try {
            result = handleWriteResult(res);
        } catch (SnmpException se) {
            se.setConfigError(ConfigError.Mirror_VLAN_ServicePolicy_Config_Failed);
            throw se;
        }
        return result;
    }

    private static String getMirrorPolicyRuleString(IpAddress targetIP, int mirrorSessionId) {
        IpAddress.Family family = targetIP.getFamily();
        int addrType = (family.equals(IpAddress.Family.IPv6)) ? 6 : 4;
        // Example: an IPv6 target with session 3 gives "CLS.6.MR3.3.NAM.DNS3?".
        return "CLS." + addrType + ".MR" + mirrorSessionId + "." + mirrorSessionId + ".NAM." + mirror_class_Name + mirrorSessionId + "?";
    }

    private static String getDNSClassRuleString(IpAddress targetIP) {
        IpAddress.Family family = targetIP.getFamily();
        int addrType = (family.equals(IpAddress.Family.IPv6)) ? 6 : 4;
        // Example: an IPv4 target gives "ACT.MAT.ADF.4.PRO.11.D4L.00035.D4H.00035"; only the
        // family digit varies.
        return "ACT.MAT.ADF." + addrType + ".PRO.11.D4L.00035.D4H.00035";
    }

    private static String getTunnelInst(IpAddress tunnelSrcIP, IpAddress tunnelDstIP, long udpPort, EncapType encap) {
        IpAddress.Family family = tunnelSrcIP.getFamily();
        int addrType = family.equals(IpAddress.Family.IPv6) ? rfc4001_InetAddressType_ipV6 : (family.equals(IpAddress.Family.IPv4) ? rfc4001_InetAddressType_ipV4 : rfc4001_InetAddressType_unKnown);
        // Every family other than IPv6 gets length 4, including the unknown address type 0.
        int size = family.equals(IpAddress.Family.IPv6) ? 16 : 4;
        int tunnelEncaptype = encap.code();
        return addrType + "." + size + CDOT + tunnelSrcIP.toString() + CDOT + size + CDOT + tunnelDstIP.toString() + CDOT + tunnelEncaptype + CDOT + udpPort;
    }

    private static String getMirrorClassInstance(int mirrorId) throws UnsupportedEncodingException {
        // Example: id 1 encodes "DNS1" as "4.68.78.83.49".
        return getInstance(mirror_class_Name + mirrorId);
    }

    private static String getMirrorPolicyInstance(int mirrorId) throws UnsupportedEncodingException {
        return getInstance(mirror_Policy_Name + mirrorId);
    }

    /**
     * The format is the byte count, then each ASCII byte value, joined by dots; for example "ab"
     * gives "2.97.98". The trailing dot left by the loop is cut off at the end.
     */
    private static String getInstance(String className) throws UnsupportedEncodingException {
        byte[] asciiBytes = className.getBytes("ASCII");
        StringBuilder sb = new StringBuilder();
        sb.append(asciiBytes.length);
        sb.append(CDOT);
        for (int i = 0; i < asciiBytes.length; i++) {
            sb.append(asciiBytes[i]);
            sb.append(CDOT);
        }
        String instance = sb.toString();
        return instance.substring(0, instance.lastIndexOf('.')); //remove last occurrence of '.'
    }

     /**
      * On success this returns the decoded value held by cmd; on any other completion state it
      * throws with the descriptor's error and cause.
      */
     private static <R, C, D> D handleReadResult(Result<R, SnmpErrorDescriptor, C> res, ReadCommand<?, D, ?> cmd) throws SnmpException {
        if (res.getCompletionState() != Result.CompletionState.SUCCESS) {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return cmd.get();
    }

    /**
     * The method either throws or returns true, so the boolean results of the create and remove
     * helpers are always true when they return normally.
     */
    private static <R, C, D> boolean handleWriteResult(Result<R, SnmpErrorDescriptor, C> res) throws SnmpException {
        if (res.getCompletionState() != Result.CompletionState.SUCCESS) {
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return true;
    }

    /**
     * Only one leading dot is removed: ".1.3" gives "1.3", while null, "" and "1.3" come back
     * unchanged.
     */
    public static String rmdot(String oid) {
        if (oid != null && !oid.isEmpty() && oid.charAt(0) == '.') {
            return oid.substring(1);
        }
        return oid;
    }

    public static class OidSnmpCodec extends SnmpAbstractCodec<Oid> {
        @Override
        public SnmpField encode(Oid entity) {
            return encodePrimitive(entity.getId());
        }

        @Override
        public Oid decode(SnmpField code) {
            // The dotted OID string from the field has its leading dot stripped before Oid.valueOf
            // parses it.
            return Oid.valueOf(rmdot(code.asOid().asString()));
        }
    }

    public static class IpAddressSnmpCodec extends SnmpAbstractCodec<IpAddress> {
        @Override
        public SnmpField encode(IpAddress entity) {
            // Addresses are carried as raw octets in both directions.
            return encodePrimitive(entity.toByteArray());
        }

        @Override
        public IpAddress decode(SnmpField code) {
            return IpAddress.valueOf(code.asBytes());
        }
    }

    public static class ByteArraySnmpCodec extends SnmpAbstractCodec<byte[]> {
        @Override
        public SnmpField encode(byte[] entity) {
            return encodePrimitive(entity);
        }

        @Override
        public byte[] decode(SnmpField code) {
            return decodePrimitiveAsBytes(code);
        }
    }

    public static class StringSnmpCodec extends SnmpAbstractCodec<String> {
        @Override
        public SnmpField encode(String entity) {
            return encodePrimitive(entity);
        }

        @Override
        public String decode(SnmpField code) {
            return decodePrimitiveAsString(code);
        }
    }

    public static class IntegerSnmpCodec extends SnmpAbstractCodec<Integer> {
        @Override
        public SnmpField encode(Integer entity) {
            return encodePrimitive(entity.intValue());
        }

        @Override
        public Integer decode(SnmpField code) {
            return decodePrimitiveAsInt(code);
        }
    }

    public static class EnableDisableSnmpCodec extends SnmpAbstractCodec<EnableDisableEnum> {
        @Override
        public SnmpField encode(EnableDisableEnum entity) {
            return encodePrimitive(entity.code());
        }

        @Override
        public EnableDisableEnum decode(SnmpField code) {
            return EnableDisableEnum.fromCode(decodePrimitiveAsInt(code));
        }
    }
    
    public static class LongSnmpCodec extends SnmpAbstractCodec<Long> {
        @Override
        public SnmpField encode(Long entity) {
            // Encoding narrows the value with intValue, so values outside int range wrap, while
            // decoding reads a full long.
            return encodePrimitive(entity.intValue());
        }

        @Override
        public Long decode(SnmpField code) {
            return decodePrimitiveAsLong(code);
        }
    }
    public static class MacAddressSnmpCodec extends SnmpAbstractCodec<MacAddress> {
        @Override
        public SnmpField encode(MacAddress entity) {
            return encodePrimitive(entity);
        }

        @Override
        public MacAddress decode(SnmpField code) throws IllegalArgumentException {
            return decodePrimitiveAsMacAddress(code);
        }
    }

    public static class PortListSnmpCodec extends SnmpAbstractCodec<SnmpPortList> {
        @Override
        public SnmpPortList decode(SnmpField code) {
            // Bytes are wrapped in SnmpPortList, which copies them on construction.
            return new SnmpPortList(code.asBytes());
        }

        @Override
        public SnmpField encode(SnmpPortList entity) {
            return encodePrimitive(entity.getBytes());
        }

    }

    public static class VidListSnmpCodec extends SnmpAbstractCodec<VidList> {
        @Override
        public VidList decode(SnmpField code) {
            // Decoding keeps the raw bitmap; VLAN ids are produced only when getVlans is called.
            return VidList.valueOf(code.asBytes());
        }

        @Override
        public SnmpField encode(VidList entity) {
            // Any exception from getBytes, such as a VLAN outside 0 to 4096, is logged through
            // java.util.logging and encode returns null.
            try {
                return encodePrimitive(entity.getBytes());
            } catch (Exception ex) {
                java.util.logging.Logger.getLogger(SnmpUtils.class.getName()).log(Level.SEVERE, null, ex);
                return null;
            }
        }
    }

    public static class RowStatusCodec extends SnmpAbstractCodec<RowStatus> {

        @Override
        public RowStatus decode(SnmpField code) throws IllegalArgumentException {
            return RowStatus.fromCode(decodePrimitiveAsInt(code));
        }

        @Override
        public SnmpField encode(RowStatus entity) throws IllegalArgumentException {
            // The enum's code field is encoded directly as an integer.
            return encodePrimitive(entity.code);
        }
    }

    public static class TunnelTypeCodec extends SnmpAbstractCodec<TunnelType> {

        @Override
        public TunnelType decode(SnmpField code) throws IllegalArgumentException {
            return TunnelType.fromCode(decodePrimitiveAsInt(code));
        }

        @Override
        public SnmpField encode(TunnelType entity) throws IllegalArgumentException {
            return encodePrimitive(entity.code);
        }
    }

    private static class Gauge32SnmpCodec extends SnmpAbstractCodec<Long> {
        @Override
        public SnmpField encode(Long entity) throws IllegalArgumentException {
            // Because entity is a Long and Long is final, the overload encodePrimitive(Long)
            // declared below is the most specific match and is the one called.
            return encodePrimitive(entity);

        }

        @Override
        public Long decode(SnmpField code) throws IllegalArgumentException {
            return decodePrimitiveAsLong(code);

        }

        protected SnmpField encodePrimitive(Long value) {
            SnmpField code = new SnmpField(value);
            // The type is set explicitly so the switch receives GAUGE32 rather than the type
            // SnmpField would otherwise infer.
            code.setType(SnmpFieldType.GAUGE32);
            return code;
        }
    }

    public static class SnmpPortList {
        private byte[] portList;

        public SnmpPortList(byte[] portList) {
            // The array is copied here and again in getBytes, so no caller shares the internal
            // array.
            this.portList = Arrays.copyOf(portList, portList.length);
        }

        /**
         * Bits are read most significant first, with port 1 at bit 7 of byte 0; for example the
         * byte 0x80 gives {1} and 0x01 gives {8}.
         */
        public Set<Integer> getMemberPorts() {
            Set<Integer> retList = new HashSet<>(portList.length);
            int portCursor = 1;
            for (int i = 0; i < portList.length; i++) {
                for (int j = 0; j < 8; j++) {
                    // j stays at 7 or below, so sign extension of the shifted byte never reaches
                    // bit 0x80 incorrectly.
                    if (((portList[i] << j) & 0x80) != 0) {
                        retList.add(portCursor);
                    }
                    portCursor++;
                }
            }
            return retList;
        }

        /**
         * Bits are read least significant first: 0x01 gives {1} and 0x80 gives {8}, the reverse of
         * getMemberPorts.
         */
        public Set<Integer> getMemberPortsFlipped() {
            Set<Integer> retList = new HashSet<>(portList.length);
            int portCursor = 1;
            for (int i = 0; i < portList.length; i++) {
                for (int j = 0; j < 8; j++) {
                    if (((portList[i] >> j) & 0x1) != 0) {
                        retList.add(portCursor);
                    }
                    portCursor++;
                }
            }
            return retList;
        }

        public byte[] getBytes() {
            return Arrays.copyOf(portList, portList.length);
        }
    }

    /**
     * Examples: "1.3.20" gives 20; a string with no dot, null or "" gives -1; a non-numeric last
     * part throws NumberFormatException.
     */
    private static int getLastAsInt(String oid) {
        if (null != oid && !oid.isEmpty()) {
            int li = oid.lastIndexOf('.');
            if (-1 != li) {
                li = Integer.parseInt(oid.substring(li + 1));
            }
            return li;
        }
        return -1;
    }
    
    /**
     * A VidList built from a list is meant for encoding and one built from bytes for decoding;
     * each instance holds only one form, so getBytes on a byte-built list returns zeros and
     * getVlans on a list-built one returns an empty list.
     */
    public static class VidList {

        private List<Integer> vlanList;
        private byte[] vidBytes;

        private VidList(List<Integer> vids) {
            this.vlanList = vids;
        }

        private VidList(byte[] vidListBytes) {
            this.vidBytes = vidListBytes;
        }

        public static VidList valueOf(List<Integer> vids) {
            return new VidList(vids);
        }

        public static VidList valueOf(byte[] vidListBytes) {
            return new VidList(vidListBytes);
        }

        public byte[] getBytes() {
            // 512 bytes give 4096 bits, one per VLAN id from 1 to 4096, and an empty or null list
            // is sent as all zeros.
            byte[] byteArray = new byte[512];
            if (vlanList == null || vlanList.isEmpty()) {
                return byteArray;
            }

            BitSet bs = new BitSet(4096);
            for (int vlan : vlanList) {
                //accepted range 0 to 4096
                if (vlan < 0 || vlan > 4096) {
                    throw new IllegalArgumentException("Invalid vlan value");
                } else {
                    // VLAN n maps to the most-significant-first bit of octet (n-1)/8. For n=1 the
                    // octet is 1, bitInOctet is 7 and the BitSet index is 7; for n=9 it is 15; for
                    // n=4096 it is 4088.
                    int bitPosition = vlan - 1;
                    if (bitPosition < 0) {
                        continue;  //skip vlan 0
                    }
                    int octet = (bitPosition / 8) + 1;
                    int bitInOctet = (octet * 8) - vlan;
                    int totalBitPosition = (((octet - 1) * 8) + bitInOctet);
                    bs.set(totalBitPosition);
                }
            }
            // BitSet.toByteArray puts index k into byte k/8 at bit k%8 and stops at the highest
            // set bit, so the result is copied into the zero-filled 512-byte array.
            byte[] temp = bs.toByteArray();
            System.arraycopy(temp, 0, byteArray, 0, temp.length);
            return byteArray;

        }

        public List<Integer> getVlans() {
            List<Integer> vList = new ArrayList<>();
            if (vidBytes == null || vidBytes.length == 0) {
                return vList;
            }
            // BitSet.valueOf uses the same little-endian bit layout, so bit j of each byte is
            // taken in 8-bit chunks; size() can exceed the data, and the extra chunks are empty.
            BitSet vBitSet = BitSet.valueOf(vidBytes);
            int octet = 0;

            for (int i = 0; i < vBitSet.size(); i += 8) {
                BitSet bsTemp = vBitSet.get(i, i + 8);
                for (int j = bsTemp.nextSetBit(0); j >= 0; j = bsTemp.nextSetBit(j + 1)) {
                    // The inverse of getBytes: in octet 0, j=7 gives VLAN 1 and j=0 gives VLAN 8;
                    // in octet 1, j=7 gives VLAN 9.
                    int vlan = (octet * 8) + (8 - j);
                    vList.add(vlan);
                }
                octet++;
            }
            if (vList.isEmpty()) {
                // A bitmap with no bits set returns [0] rather than an empty list, so callers see
                // [0] for an existing row with no VLANs.
                vList.add(0);
            }
            return vList;
        }
    }

    /**
     * returns member vlans associated with the dpid which is configured in the
     * switch.
     *
     * @param scp
     * @param timeout
     * @param dpid
     * @return
     * @throws com.hp.sdn.app.sentinel.snmp.SnmpException
     */
    public static List<Integer> getMemberVlans(SnmpCommandProcessor scp, long timeout, DataPathId dpid) throws SnmpException {
        
        // The steps are: find the instance whose configured datapath ID matches dpid, then read
        // that instance's member bitmap and decode it.
        List<Integer> vlans = new ArrayList<>();
        String memberVlansOid = getMemberVlansOidfordpid(scp, timeout, dpid);
        // An empty string means no instance matched, and the method then returns an empty list
        // without a second read.
        if (!memberVlansOid.equals("")) {
            SnmpUtils.VidList vidList = getMemberVlansforOid(scp, timeout, memberVlansOid);
            vlans.addAll(vidList.getVlans());
            logger.debug("Member vlans for dpid - {} are - {}", dpid, vidList.getVlans());
        } else {
            logger.warn("Failed to fetch member vlans of the dpid");
        }
        
        return vlans;
    }
    /**
     * This method returns the Oid that represents dpid,as we have the dpid not
     * the Oid we need to get Oid from switch so that we can construct oid which
     * will have member vlans associated with the dpid configured in the switch
     *
     * @param scp
     * @param timeout
     * @param dpid
     * @return
     */
    private static String getMemberVlansOidfordpid(SnmpCommandProcessor scp, long timeout, DataPathId dpid) throws SnmpException {
        // The datapath-ID column is walked and each value is decoded; the first instance whose ID
        // matches directly or with its halves swapped supplies the row suffix.
        String memberVlanOid = "";
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadListCommand<byte[]> dpidsCmd
                = new SnmpReadListCommand<byte[]>(Oid.valueOf(hpicf_OpenFlowInstance_DatapathID), new ByteArraySnmpCodec());
        commands.add(dpidsCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            List<Pair<Oid, byte[]>> dpidPair = dpidsCmd.get();
            logger.debug("Result of executing the dpid snmp command - {}", dpidPair);
            for (int i = 0; i < dpidPair.size(); i++) {
                Oid instanceOid = dpidPair.get(i).getFirst();
                byte[] confdpid = dpidPair.get(i).getSecond();
                DataPathId decodedDpid = decodeCounter64toDpid(confdpid);
                // decodeCounter64toDpid can return null, which counts as no match for that row.
                if (decodedDpid != null && checkDpidMatch(dpid, decodedDpid)) {
                    logger.debug("Instace Oid for the dpid - {} is - {}", instanceOid, dpid);
                    // The instance id is cut after the column's length plus one character and
                    // appended to the members column. When the returned id starts with a dot this
                    // yields ".suffix", which joins the dotless constant into a dotted OID.
                    memberVlanOid = hpicf_OpenFlowInstance_Members + instanceOid.getId().substring(hpicf_OpenFlowInstance_DatapathID.length() + 1);
                    break;
                }
            }
        } else {
            logger.warn("Failed to fetch instace Oid for the given dpid");
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return memberVlanOid;
    }
   
    /**
     * The IDs match when they are equal. Otherwise the last eight bytes of decodedDpid are taken
     * with their two 4-byte halves swapped: bytes 00 00 00 01 00 00 00 02 give "0000000200000001",
     * which DataPathId.valueOf parses before comparing.
     */
    public static boolean checkDpidMatch(DataPathId dpid, DataPathId decodedDpid) {
       
        boolean result = false;
      
        if (dpid.equals(decodedDpid)) {
            return true;
        } else {
            byte[] byteArray = decodedDpid.toByteArray();
            // Shorter arrays skip the swapped comparison and return false.
            if (byteArray.length >= 8) {
                byte[] higherOrder32 = Arrays.copyOfRange(byteArray, byteArray.length - 4, byteArray.length);
                byte[] lowerOrder32 = Arrays.copyOfRange(byteArray, byteArray.length - 8, byteArray.length - 4);
                String higherHexString = Hex.encodeHexString(higherOrder32);
                String lowerHexString = Hex.encodeHexString(lowerOrder32);
                if (dpid.equals(DataPathId.valueOf((higherHexString + lowerHexString)))) {
                    return true;
                }
            }
        }
        return result;
    }

    public static DataPathId decodeCounter64toDpid(byte[] value) {

        // The upper bound is Long.MAX_VALUE as a BigInteger, so that the comparison below decides
        // whether the value fits a signed long.
        BigInteger longBig = new BigInteger(String.valueOf(Long.MAX_VALUE));
        // The bytes are read as a signed two's-complement number, and an empty array makes
        // BigInteger throw NumberFormatException.
        BigInteger big = new BigInteger(value);
        DataPathId dpid;

        // Values up to Long.MAX_VALUE, including negatives from eight bytes with the top bit set,
        // are converted directly through longValue.
        if (big.compareTo(longBig) <= 0) {
            dpid = DataPathId.valueOf(big.longValue());
            logger.debug("The decoded dpid is - {}", dpid);
            return dpid;
        } else {
            // Larger values come from arrays of more than eight bytes; their last eight bytes are
            // taken with the 4-byte halves swapped into a hex string, as in checkDpidMatch.
            byte[] byteArray = big.toByteArray();
            if (byteArray.length >= 8) {
                byte[] higherOrder32 = Arrays.copyOfRange(byteArray, byteArray.length - 4, byteArray.length);
                byte[] lowerOrder32 = Arrays.copyOfRange(byteArray, byteArray.length - 8, byteArray.length - 4);
                String higherHexString = Hex.encodeHexString(higherOrder32);
                String lowerHexString = Hex.encodeHexString(lowerOrder32);
                dpid = DataPathId.valueOf((higherHexString + lowerHexString));
                return dpid;
            } else {
                logger.warn("Invalid Counter64 value");
                return null;
            }
        }
    }
    /**
     * Returns member vlans of the instace Oid self passed
     *
     * @param scp
     * @param timeout
     * @param memberVlanOid
     * @return
     */
    private static VidList getMemberVlansforOid(SnmpCommandProcessor scp, long timeout, String memberVlanOid) throws SnmpException {
        // The members cell is read once, and a failed read throws rather than returning null.
        VidList vidList = null;
        List<Command<Oid>> commands = new ArrayList<>();
        logger.debug("Oid - {} will be used to fetch member vlans", memberVlanOid);
        SnmpReadCommand<VidList> memberVlansCmd
                = new SnmpReadCommand<VidList>(Oid.valueOf(memberVlanOid), new VidListSnmpCodec());
        commands.add(memberVlansCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            vidList = memberVlansCmd.get();
        } else {
            logger.warn("Failed to fetch member vlans for the Oid");
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return vidList;
    }
      /**
     * It checks all the instances having datapath Id if only one instance named
     * "aggregate" exists,then the method will return true else false
     *
     * @param scp
     * @param timeout
     * @return true or false
     * @throws SnmpException
     */
    public static boolean checkIfAggregateInstance(SnmpCommandProcessor scp, long timeout) throws SnmpException {
        // The method returns true only when the datapath-ID walk returns exactly one row and that
        // row's OID equals the column plus the aggregate suffix.
        List<Command<Oid>> commands = new ArrayList<>();
        SnmpReadListCommand<byte[]> dpidsCmd
                = new SnmpReadListCommand<byte[]>(Oid.valueOf(hpicf_OpenFlowInstance_DatapathID), new ByteArraySnmpCodec());
        commands.add(dpidsCmd);
        Result<Void, SnmpErrorDescriptor, Void> res = scp.executeSynchronously(commands, timeout);
        if (Result.CompletionState.SUCCESS == res.getCompletionState()) {
            List<Pair<Oid, byte[]>> dpidPair = dpidsCmd.get();
            logger.debug("Result of executing the dpid snmp command - {}", dpidPair);
            // Two or more instances return false without comparing OIDs.
            if (dpidPair.size() > 1) {
                return false;
            } else if (dpidPair.size() == 1) {
                Oid instanceOid = dpidPair.get(0).getFirst();
                Oid aggregateOid = Oid.valueOf((hpicf_OpenFlowInstance_DatapathID + hpicf_OpenFlowInstance_aggregate_DatapathID));
                logger.debug("Instace oid - {}", instanceOid);
                logger.debug("aggregate oid - {}", aggregateOid);
                logger.debug("Is equal - {}", instanceOid.equals(aggregateOid));
                if (instanceOid.equals(aggregateOid)) {
                    return true;
                }
            } else {
                // An empty walk is logged and falls through to return false.
                logger.warn("Invalid datapath, not even one oid not found in switch");
            }
        } else {
            logger.warn("Failed to fetch instace Oid for the given dpid");
            throw new SnmpException(res.getError().getError(), res.getError().getCause());
        }
        return false;
    }
}
