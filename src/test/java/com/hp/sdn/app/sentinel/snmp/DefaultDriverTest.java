/*
 * Drives DefaultDriver and SnmpUtils against an in-memory SnmpAgent registered with an SnmpClient
 * under the switch address, so every read and write lands in the agent's OID table. connect seeds
 * that table before each test with system identity rows, four interfaces and three IP addresses
 * mapped to interface indexes. Tests add rows, mark subtrees read-only or register other agents to
 * force failures, and then inspect the table. await polls for changes the switch makes
 * asynchronously, and refused captures the SnmpException a call must throw.
 */
package com.hp.sdn.app.sentinel.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.collections.UniformPair;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.sdn.app.sentinel.model.VlanInfo;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpClient;
import com.hp.util.snmp.Usm;
import com.hp.util.snmp.command.Oid;
import com.hp.util.snmp.command.SnmpAgent;
import com.hp.util.snmp.command.SnmpCommandProcessor;
import com.hp.util.snmp.command.SnmpError;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;

public class DefaultDriverTest {

    /**
     * Column prefixes of the tables the tests read and write. Each row's instance suffix, such as
     * an interface index or an address, is appended to them.
     */
    static final String VLAN_NAME = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
    static final String VLAN_STATUS = ".1.3.6.1.2.1.17.7.1.4.3.1.5.";
    static final String IF_DESCR = ".1.3.6.1.2.1.2.2.1.2.";
    static final String IF_NAME = ".1.3.6.1.2.1.31.1.1.1.1.";
    static final String IP_ADDR = ".1.3.6.1.2.1.4.20.1.1.";
    static final String IP_IF_INDEX = ".1.3.6.1.2.1.4.20.1.2.";
    static final String ENTITY_CLASS = ".1.3.6.1.2.1.47.1.1.1.1.5.";
    static final String ENTITY_DESCR = ".1.3.6.1.2.1.47.1.1.1.1.2.";
    static final String ALLOW_V1 = ".1.3.6.1.4.1.11.2.14.11.5.1.7.1.1.14.0";
    static final String TUNNEL_SESSION = ".1.3.6.1.4.1.11.2.14.11.1.10.1.2.3.1.2.";
    static final String NAMED_POLICY = ".1.3.6.1.4.1.11.2.14.11.5.1.61.3.1.";
    static final String POLICY_RULE = ".1.3.6.1.4.1.11.2.14.11.5.1.61.4.1.2.";
    static final String OF_DPID = ".1.3.6.1.4.1.11.2.14.11.5.1.89.1.4.1.11.";
    static final String OF_MEMBERS = ".1.3.6.1.4.1.11.2.14.11.5.1.89.1.4.1.26.";
    /** OpenFlow instance names as length-prefixed ASCII: "sdn1" and "aggregate". */
    static final String SDN1 = "4.115.100.110.49";
    static final String AGGREGATE = "9.97.103.103.114.101.103.97.116.101";
    /**
     * Row suffixes of the class and policy rows for mirror index 2, which createRemoteMirrorACL(2)
     * creates and removeMirrorPolicies removes in the tests below.
     */
    static final String DNS2_CLASS = "4.68.78.83.50.3";
    static final String DNS2_POLICY = "11.77.105.114.114.111.114.45.68.78.83.50.5";

    static final IpAddress SWITCH = IpAddress.valueOf("10.0.0.2");
    static final IpAddress CONTROLLER = IpAddress.valueOf("10.0.0.9");

    /**
     * JUnit builds a new test object for each test, so every test starts with a fresh agent and
     * client, seeded again by connect.
     */
    final SnmpAgent agent = new SnmpAgent();
    final SnmpClient client = new SnmpClient();
    SnmpKey key;
    DefaultDriver driver;
    SnmpCommandProcessor scp;

    @Before
    public void connect() throws Exception {
        agent.put(".1.3.6.1.2.1.1.1.0", "HP J9729A 2920-48G-POE+ Switch, revision WB.16.02.0012, ROM WB.16.03")
             .put(".1.3.6.1.2.1.1.2.0", Oid.valueOf("1.3.6.1.4.1.11.2.3.7.11.181"))
             .put(".1.3.6.1.2.1.1.5.0", "lab-2920")
             .put(".1.3.6.1.4.1.11.2.14.11.5.1.1.3.0", "WB.16.02.0012")
             .put(IF_DESCR + 1, "A1").put(IF_NAME + 1, "A1")
             .put(IF_DESCR + 20, "DEFAULT_VLAN").put(IF_NAME + 20, "DEFAULT_VLAN")
             .put(IF_DESCR + 21, "VLAN20").put(IF_NAME + 21, "VLAN20")
             .put(IF_DESCR + 40, "OOBM").put(IF_NAME + 40, "oobm")
             .put(IP_ADDR + "10.0.1.2", IpAddress.valueOf("10.0.1.2")).put(IP_IF_INDEX + "10.0.1.2", 20)
             .put(IP_ADDR + SWITCH, SWITCH).put(IP_IF_INDEX + SWITCH, 21)
             .put(IP_ADDR + "192.168.0.2", IpAddress.valueOf("192.168.0.2")).put(IP_IF_INDEX + "192.168.0.2", 40);
        client.addAgent(SWITCH, agent);
        key = SnmpKey.forSnmpV3("k1", "admin", "authpass", Usm.AuthorizationType.SHA,
                                "privpass", Usm.PrivacyType.DES, 0, 0);
        driver = new DefaultDriver(SWITCH, key, client);
        // scp uses the same credentials and connection settings as the driver, so SnmpUtils calls
        // made directly see the same agent.
        scp = new SnmpCommandProcessor(SWITCH, key.getSnmpCredentials(), key.getConnectionConfig(), client);
    }

    /** Waits for an asynchronous change on the switch. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times at 10 ms intervals, about five seconds, then checks once more so
        // that a condition still false fails the test.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /**
     * Returns the SnmpException so its error can be asserted. A normal return fails the test, and
     * any other exception propagates unchanged.
     */
    static SnmpException refused(Callable<?> call) throws Exception {
        try {
            call.call();
        } catch (SnmpException e) {
            return e;
        }
        throw new AssertionError("not refused");
    }

    @Test
    public void identifiesTheSwitch() throws Exception {
        assertEquals(".1.3.6.1.4.1.11.2.3.7.11.181", driver.getSysObjId().getId());
        assertEquals("WB.16.02.0012", driver.getFirmwareVersion());
        // The seeded description yields the J-number, the model token and the firmware revision
        // that follow the "revision" word.
        SysDescr descr = SysDescr.parse(driver.getSysDescr());
        assertEquals("2920-48G-POE+", descr.getModel());
        assertEquals("J9729A", descr.getJnum());
        assertEquals("WB.16.02.0012", descr.getFwver());
        assertEquals("J9850A", SysDescr.parse("HP J9850A 5406Rzl2 Stack, revision KB.16.01, ROM").getModel());
        assertEquals("Chassis", SysDescr.parse("Aruba 0123 ModelX Chassis, revision R1, x").getModel());
        // A description in another vendor's form and an empty string both parse to null rather
        // than throwing.
        assertNull(SysDescr.parse("Cisco IOS Software, C2960"));
        assertNull(SysDescr.parse(""));
    }

    @Test
    public void readsAndRenamesTheSystem() throws Exception {
        assertEquals("lab-2920", SnmpUtils.getSysName(scp, key.getTimeout()));
        assertEquals("core-1", SnmpUtils.setSysName("core-1", scp, key.getTimeout()));
        assertEquals("core-1", SnmpUtils.getSysName(scp, key.getTimeout()));

        // Once the sysName subtree is read-only, the rename fails with RESPONSE_PDU_ERROR and the
        // earlier name "core-1" stays in place.
        agent.readOnly(".1.3.6.1.2.1.1.5");
        assertEquals(SnmpError.RESPONSE_PDU_ERROR,
                     refused(() -> SnmpUtils.setSysName("edge", scp, key.getTimeout())).getError());
        assertEquals("core-1", SnmpUtils.getSysName(scp, key.getTimeout()));
    }

    @Test
    public void listsTheActiveVlansWithTheirNames() throws Exception {
        // Only VLANs whose status column is 1 are listed, so VLAN 30, which has status 2, is left
        // out of the result.
        agent.put(VLAN_NAME + 1, "DEFAULT_VLAN").put(VLAN_STATUS + 1, 1)
             .put(VLAN_NAME + 20, "users").put(VLAN_STATUS + 20, 1)
             .put(VLAN_NAME + 30, "staging").put(VLAN_STATUS + 30, 2);

        assertEquals(Arrays.asList(new VlanInfo(1, "DEFAULT_VLAN"), new VlanInfo(20, "users")), driver.getVlans());
    }

    @Test
    public void vlanListsAndUnreachableSwitches() throws Exception {
        // With no VLAN rows the driver returns an empty list rather than failing.
        assertEquals(Collections.emptyList(), driver.getVlans());
        // getLcVlans reads a different table and returns its VLANs in ascending id order: 5 comes
        // before 30 although 30 was stored first.
        agent.put(".1.3.6.1.4.1.14823.2.2.1.3.1.2.1.2.30", "staging").put(".1.3.6.1.4.1.14823.2.2.1.3.1.2.1.2.5", "mgmt");
        assertEquals(Arrays.asList(new VlanInfo(5, "mgmt"), new VlanInfo(30, "staging")), driver.getLcVlans());

        DefaultDriver elsewhere = new DefaultDriver(IpAddress.valueOf("10.9.9.9"), key, client);
        assertEquals(SnmpError.TIMEOUT, refused(elsewhere::getVlans).getError());
        SnmpClient blank = new SnmpClient();
        blank.addAgent(SWITCH, new SnmpAgent());
        assertEquals(SnmpError.RESPONSE_PDU_VARBIND_ERROR, refused(new DefaultDriver(SWITCH, key, blank)::getSysDescr).getError());
    }

    @Test
    public void findsTheControllerVlanOfAnAddress() throws Exception {
        assertEquals(20, driver.getControllerVlan(SWITCH));
        assertEquals(1, driver.getControllerVlan(IpAddress.valueOf("10.0.1.2")));
        assertEquals(-1, driver.getControllerVlan(IpAddress.valueOf("192.168.0.2"))); // no VLAN in "OOBM"
        SnmpException e = refused(() -> driver.getControllerVlan(IpAddress.valueOf("10.5.5.5")));
        assertEquals("Controller VLAN not configured in device", e.getCause().getMessage());
    }

    @Test
    public void tellsWhetherTheSwitchIsManagedOutOfBand() throws Exception {
        assertFalse(driver.isOOBM());
        client.addAgent(IpAddress.valueOf("192.168.0.2"), agent);
        assertTrue(new DefaultDriver(IpAddress.valueOf("192.168.0.2"), key, client).isOOBM());
        // An address the switch does not know is treated as out of band.
        assertTrue(new DefaultDriver(IpAddress.valueOf("10.7.7.7"), key, client).isOOBM());
    }

    @Test
    public void siTunnelNeedsNoV1ModulesOrV1ModulesDisallowed() throws Exception {
        // Without entity rows the tunnel is supported, and adding a chassis and a J9536A module
        // keeps it supported. A J8702A module makes the call fail while no ALLOW_V1 row exists.
        // ALLOW_V1 = 1 then gives false and 2 gives true, and replacing the J9536A description
        // with J9550A gives false again.
        assertTrue(driver.isSITunnelSupported());
        agent.put(ENTITY_CLASS + 1, 3).put(ENTITY_DESCR + 1, "Chassis")
             .put(ENTITY_CLASS + 2, 9).put(ENTITY_DESCR + 2, "J9536A 20p GigE PoE+/2p 10GbE SFP+ v2 zl Module");
        assertTrue(driver.isSITunnelSupported());
        agent.put(ENTITY_CLASS + 3, 9).put(ENTITY_DESCR + 3, "J8702A 24p Gig-T zl Module");
        assertEquals(SnmpError.RESPONSE_PDU_VARBIND_ERROR, refused(driver::isSITunnelSupported).getError());
        agent.put(ALLOW_V1, 1);
        assertFalse(driver.isSITunnelSupported());
        agent.put(ALLOW_V1, 2);
        assertTrue(driver.isSITunnelSupported());
        agent.put(ENTITY_DESCR + 2, "J9550A 24p Gig-T zl Module");
        assertFalse(driver.isSITunnelSupported());
    }

    @Test
    public void serviceInsertionTunnelIsCreatedOnceThenReusedAndRemoved() throws Exception {
        IpAddress local = CONTROLLER;
        assertFalse(driver.isTunnelAvailable(local, 77));
        // The seeded interfaces stop at index 40, so the new tunnel gets 41. The same local
        // address and key reuse that index, and key 78 gets a different one.
        long index = driver.getSITunnel(local, 77);
        assertEquals(41, index); // the switch numbers it after its highest interface
        assertTrue(driver.isTunnelAvailable(local, 77));
        assertEquals(index, driver.getSITunnel(local, 77));
        assertNotEquals(index, driver.getSITunnel(local, 78));

        assertTrue(driver.removeSITunnel(local, 77));
        // Removal completes asynchronously, so the test polls until the tunnel for key 77 is gone.
        // The tunnel for key 78 must stay.
        await(() -> !driver.isTunnelAvailable(local, 77));
        assertTrue(driver.isTunnelAvailable(local, 78));

        // The tunnel name is stored in a row whose suffix carries the switch address, the local
        // address and the key 79, and getTunnelIfIndex finds the same index by that key.
        long named = SnmpUtils.createServiceInsertionTunnel(scp, SWITCH, local, 79, "np-si", key.getTimeout());
        assertEquals("np-si", new String(agent.get(Oid.valueOf(".1.3.6.1.4.1.11.2.14.11.5.1.100.1.2.1.2.1.4."
                + SWITCH + ".4." + local + ".3.79")).asBytes(), "UTF-8"));
        assertEquals(named, SnmpUtils.getTunnelIfIndex(scp, SWITCH, local, 79, SnmpUtils.EncapType.GRE, key.getTimeout()));

        // With that subtree read-only, creating a tunnel for key 80 fails with RESPONSE_PDU_ERROR
        // and leaves no usable tunnel behind.
        agent.readOnly(".1.3.6.1.2.1.10.131");
        SnmpException e = refused(() -> driver.getSITunnel(local, 80));
        assertEquals(SnmpError.RESPONSE_PDU_ERROR, e.getError());
        assertFalse(driver.isTunnelAvailable(local, 80));
    }

    @Test
    public void remoteMirrorTunnelTakesTheLowestFreeSession() throws Exception {
        agent.put(TUNNEL_SESSION + "9", 1).put(TUNNEL_SESSION + "10", 3);
        UniformPair<Long, Integer> tunnel = driver.getRemoteMirrorTunnel(CONTROLLER);
        assertEquals(Integer.valueOf(2), tunnel.getSecond());
        assertEquals(tunnel, driver.getRemoteMirrorTunnel(CONTROLLER)); // reused, not created again
        assertEquals(Integer.valueOf(4), driver.getRemoteMirrorTunnel(IpAddress.valueOf("10.0.0.10")).getSecond());

        SnmpException full = refused(() -> driver.getRemoteMirrorTunnel(IpAddress.valueOf("10.0.0.11")));
        assertEquals(ConfigError.Mirror_Tunnel_Failed_No_Mirror_Available, full.getConfigError());

        // Removing the controller's DNS tunnel on port 7777 deletes its session row
        // asynchronously. After that, the address refused above is given session 2.
        assertTrue(SnmpUtils.removeRemoteMirrorDNSTunnel(scp, SWITCH, CONTROLLER, 7777, key.getTimeout()));
        await(() -> agent.get(Oid.valueOf(TUNNEL_SESSION + "1.4." + SWITCH + ".4." + CONTROLLER + ".8.7777")) == null);
        assertEquals(Integer.valueOf(2), driver.getRemoteMirrorTunnel(IpAddress.valueOf("10.0.0.11")).getSecond());
    }

    @Test
    public void mirrorPoliciesAreCreatedOnceAndRemoved() throws Exception {
        // Before any policy exists, no VLANs are reported for mirror index 2.
        assertEquals(Collections.emptyList(), SnmpUtils.getDNSPolicyAppliedVlans(scp, 2, key.getTimeout()));
        // Creation writes both the class row and the policy row, plus a rule at index 10 that
        // carries the class reference text. The applied-VLAN list then reads [0].
        driver.createRemoteMirrorACL(2);
        assertNotNull(agent.get(Oid.valueOf(NAMED_POLICY + "9." + DNS2_CLASS)));
        assertNotNull(agent.get(Oid.valueOf(NAMED_POLICY + "9." + DNS2_POLICY)));
        assertEquals("CLS.4.MR2.2.NAM.DNS2?",
                     new String(agent.get(Oid.valueOf(POLICY_RULE + DNS2_POLICY + ".10")).asBytes(), "UTF-8"));
        assertEquals(Arrays.asList(0), SnmpUtils.getDNSPolicyAppliedVlans(scp, 2, key.getTimeout()));
        driver.createRemoteMirrorACL(2); // everything present: nothing is created again

        // Removal clears the class and rule rows. A second removal with nothing left still returns
        // true.
        assertTrue(SnmpUtils.removeMirrorPolicies(scp, SWITCH, 2, key.getTimeout()));
        assertNull(agent.get(Oid.valueOf(NAMED_POLICY + "9." + DNS2_CLASS)));
        assertNull(agent.get(Oid.valueOf(POLICY_RULE + DNS2_POLICY + ".10")));
        assertTrue(SnmpUtils.removeMirrorPolicies(scp, SWITCH, 2, key.getTimeout())); // nothing left to destroy
    }

    @Test
    public void refusedMirrorRowsFailThePolicies() throws Exception {
        // Making the class row read-only fails creation with Mirror_Class_Config_Failed, and the
        // cause message starts with "notWritable".
        agent.readOnly(NAMED_POLICY + "3." + DNS2_CLASS);
        SnmpException classRefused = refused(() -> {
            driver.createRemoteMirrorACL(2);
            return null;
        });
        assertEquals(ConfigError.Mirror_Class_Config_Failed, classRefused.getConfigError());
        assertTrue(classRefused.getCause().getMessage(), classRefused.getCause().getMessage().startsWith("notWritable"));

        // This second agent, registered at the switch address, refuses the VLAN service-policy
        // subtree, so creation for index 3 fails with Mirror_VLAN_ServicePolicy_Config_Failed.
        SnmpAgent other = new SnmpAgent().readOnly(".1.3.6.1.4.1.11.2.14.11.5.1.61.2");
        client.addAgent(SWITCH, other);
        SnmpException vlanRowRefused = refused(() -> {
            driver.createRemoteMirrorACL(3);
            return null;
        });
        assertEquals(ConfigError.Mirror_VLAN_ServicePolicy_Config_Failed, vlanRowRefused.getConfigError());
    }

    @Test
    public void mirroringTwoVlansAndStoppingOneLeavesTheOther() throws Exception {
        // Mirrored VLANs accumulate across calls and are reported in ascending order, and
        // stopMirroring removes only the VLANs it is given.
        driver.mirrorTraffic(Arrays.asList(10, 20), 1);
        assertEquals(Arrays.asList(10, 20), SnmpUtils.getDNSPolicyAppliedVlans(scp, 1, key.getTimeout()));
        driver.mirrorTraffic(Arrays.asList(4094), 1);
        driver.stopMirroring(Arrays.asList(10), 1);
        assertEquals(Arrays.asList(20, 4094), SnmpUtils.getDNSPolicyAppliedVlans(scp, 1, key.getTimeout()));
        assertEquals(SnmpError.RESPONSE_PDU_ERROR, refused(() -> {
            // 5000 is outside the 802.1Q range, which ends at 4094, so the write fails with
            // RESPONSE_PDU_ERROR and the applied list is unchanged.
            driver.mirrorTraffic(Arrays.asList(5000), 1);
            return null;
        }).getError());
        assertEquals(Arrays.asList(20, 4094), SnmpUtils.getDNSPolicyAppliedVlans(scp, 1, key.getTimeout()));
    }

    @Test
    public void remoteMirrorEndPointOnAPort() throws Exception {
        // Port A1 is interface 1, so the two end-point rows are indexed by the tunnel's interface
        // index followed by 1.
        assertTrue(SnmpUtils.createRemoteMirrorEndPoint(scp, SWITCH, CONTROLLER, 7777, "A1", key.getTimeout()));
        long tunnel = SnmpUtils.getTunnelIfIndex(scp, SWITCH, CONTROLLER, 7777, SnmpUtils.EncapType.UDP, key.getTimeout());
        String portCopy = "." + tunnel + ".1";
        assertEquals(1, agent.get(Oid.valueOf(".1.3.6.1.2.1.16.22.1.3.1.1.5" + portCopy)).asLong()); // active
        assertEquals(2, agent.get(Oid.valueOf(".1.3.6.1.4.1.11.2.14.11.5.1.12.1.6.2.1.1.2" + portCopy)).asLong());

        // Removing the end point deletes both rows and the UDP tunnel, so a later lookup of that
        // tunnel fails with a varbind error.
        assertTrue(SnmpUtils.removeMirrorEndPoint(scp, SWITCH, CONTROLLER, 7777, "A1", key.getTimeout()));
        assertNull(agent.get(Oid.valueOf(".1.3.6.1.2.1.16.22.1.3.1.1.5" + portCopy)));
        assertNull(agent.get(Oid.valueOf(".1.3.6.1.4.1.11.2.14.11.5.1.12.1.6.2.1.1.2" + portCopy)));
        assertEquals(SnmpError.RESPONSE_PDU_VARBIND_ERROR, refused(() -> SnmpUtils.getTunnelIfIndex(scp, SWITCH,
                CONTROLLER, 7777, SnmpUtils.EncapType.UDP, key.getTimeout())).getError());
    }

    @Test
    public void openFlowInstancesAndTheirVlans() throws Exception {
        // No OpenFlow instance rows means no aggregate instance. A data-path id row under the
        // aggregate name turns the check true, and adding an sdn1 row turns it false again.
        assertFalse(driver.checkIfAggregateInstance());
        agent.put(OF_DPID + AGGREGATE, DataPathId.valueOf("0000000000000010").toByteArray());
        assertTrue(driver.checkIfAggregateInstance());

        DataPathId dpid = DataPathId.valueOf("000012345678abcd");
        agent.put(OF_DPID + SDN1, dpid.toByteArray())
             .put(OF_MEMBERS + SDN1, SnmpUtils.VidList.valueOf(Arrays.asList(10, 20)).getBytes());
        assertFalse(driver.checkIfAggregateInstance());
        // getMemberVlans reads the member bitmap of the instance whose data-path id matches. An
        // unknown id yields an empty list rather than an error.
        assertEquals(Arrays.asList(10, 20), driver.getMemberVlans(dpid));
        assertEquals(Collections.emptyList(), driver.getMemberVlans(DataPathId.valueOf(99)));
        // An id whose two 32-bit halves come swapped still matches.
        assertTrue(SnmpUtils.checkDpidMatch(DataPathId.valueOf("0000000200000001"), DataPathId.valueOf("0000000100000002")));
        // A 512-byte bitmap holds 4096 VLAN bits. An all-zero bitmap decodes to [0] rather than to
        // an empty list.
        List<Integer> none = SnmpUtils.VidList.valueOf(new byte[512]).getVlans();
        assertEquals(Arrays.asList(0), none);
    }
}
