/*
 * Checks the sentinel model types by building them, mutating them and round-tripping them through
 * Java serialization with the copy helper. The four tests each create their own objects, so they
 * can run in any order. The data path test counts connection drops. The others check equality,
 * deduplication, value-based removal, sort order, constructor defaults, text parsing of enums and
 * the rejection of bad arguments.
 */
package com.hp.sdn.app.sentinel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.api.Id;
import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.model.dt.DisabledEndPoints;
import com.hp.sdn.app.sentinel.model.dt.DisabledEndpointInfo;
import com.hp.sdn.app.sentinel.model.dt.FailureMode;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class DeviceModelsTest {

    /**
     * The unchecked cast at the return is needed because readObject yields Object, and the
     * caller's T is assumed to be the object's own type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T object) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before toByteArray flushes the serialized data that
        // ObjectOutputStream buffers; reading the bytes inside the block could see a truncated
        // stream.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        // Returns a new instance rebuilt from the bytes, so tests can compare a copy's state with
        // the original's by equality.
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void aDataPathThatKeepsDisconnectingIsUnreliable() {
        DataPath dp = new DataPath(null, null, DataPathId.valueOf(1), "1.3", FailureMode.FAIL_SECURE);
        dp.setConnected(false);
        dp.setConnected(false); // never connected: nothing is recorded
        for (int i = 0; i < 4; i++) {
            dp.setConnected(true);
            dp.setConnected(false);
        }
        // Four connect and disconnect cycles still count as reliable; the fifth cycle, below, is
        // the one that makes the data path unreliable.
        assertTrue(dp.isConnectionReliable());
        dp.setConnected(true);
        dp.setConnected(false);
        assertFalse(dp.isConnectionReliable());
        assertFalse(dp.isConnected());
    }

    @Test
    public void devicesDataPathsAndDisabledEntities() throws Exception {
        NetworkDevice device = new NetworkDevice(null, IpAddress.valueOf("10.0.0.2"), MacAddress.valueOf("00:11:22:33:44:55"),
                                                 "2920", "WB.16.02", null);
        // The 16-digit hex id parses through BigInteger to 1L, which equals DataPathId.valueOf(1),
        // so both data paths share an id.
        DataPath first = new DataPath("a", null, DataPathId.valueOf("0000000000000001"), "1.0", FailureMode.UNKNOWN);
        DataPath same = new DataPath("b", null, DataPathId.valueOf(1), "1.3", FailureMode.UNKNOWN);
        device.addDataPath(first);
        device.addDataPath(same);
        // Adding a second data path with an equal id leaves one entry, and the assertSame below
        // expects the later one to be kept.
        assertEquals(1, device.getDataPaths().size());
        assertSame(same, device.getDataPaths().iterator().next());
        assertEquals(device, copy(device));

        DpInfo info = new DpInfo().setModel("2920").setFirmwareVersion("WB.16.02");
        info.setGreTunnel(new GRETunnel(IpAddress.valueOf("10.0.0.2"), IpAddress.valueOf("10.0.0.9"), 5, 7L, 20));
        DpInfo back = copy(info);
        assertEquals(20, back.getGreTunnel().getControllerVlanId());
        assertEquals(IpAddress.valueOf("10.0.0.9"), back.getGreTunnel().remoteIp());

        // The ArrayList wrapper makes the list resizable; a bare Arrays.asList list throws
        // UnsupportedOperationException on removal.
        DisabledEntity disabled = new DisabledEntity(null, DataPathId.valueOf(1), new java.util.ArrayList<>(Arrays.asList(300, 2)));
        disabled.removeVlan(2); // by value, not by position
        // The list held [300, 2], so there is no element at index 2, and removal by value leaves
        // [300].
        assertEquals(Arrays.asList(300), disabled.getVlans());

        DisabledEndPoints endPoints = new DisabledEndPoints();
        DisabledEndpointInfo ep = new DisabledEndpointInfo(IpAddress.valueOf("10.0.0.7"), MacAddress.valueOf("00:00:00:00:00:07"));
        assertTrue(endPoints.add(ep));
        // An endpoint with the same IP and MAC counts as a duplicate, so add reports false and the
        // set keeps one entry.
        assertFalse(endPoints.add(new DisabledEndpointInfo(IpAddress.valueOf("10.0.0.7"), MacAddress.valueOf("00:00:00:00:00:07"))));
        assertEquals(endPoints.getDisabledEps(), copy(endPoints).getDisabledEps());
        assertTrue(endPoints.delete(ep));

        // The two Vlans differ in every argument but the id 10, so equality here depends on the id
        // alone.
        assertEquals(new Vlan("a", 10, "x", false), new Vlan("b", 10, "y", true));
        // Integer.MIN_VALUE is chosen because the ordering must put it first; a compare done by
        // subtraction would overflow, since MIN_VALUE minus 10 wraps to a positive number.
        List<VlanInfo> vlans = Arrays.asList(new VlanInfo(30, "c"), new VlanInfo(Integer.MIN_VALUE, "a"), new VlanInfo(10, "b"));
        Collections.sort(vlans);
        assertEquals(Arrays.asList(Integer.MIN_VALUE, 10, 30), Arrays.asList(vlans.get(0).getVlanId(),
                                                                             vlans.get(1).getVlanId(), vlans.get(2).getVlanId()));
    }

    @Test
    public void quarantineSettingsTravelWithTheirIds() throws Exception {
        QuarantinePropsInfo nx = new QuarantinePropsInfo();
        assertEquals(QuarantinePropsInfo.ResponseType.NXDOMAIN, nx.getResType());
        assertEquals(700, nx.getTtl());
        assertTrue(nx.getAllowedIps().isEmpty());
        // With a blacklist IP given and the greylist IP null, the response type becomes REDIRECT
        // rather than the default NXDOMAIN.
        QuarantinePropsInfo redirect = new QuarantinePropsInfo(IpAddress.valueOf("10.9.9.9"), null,
                new HashSet<>(Arrays.asList(IpAddress.valueOf("10.0.0.1"))));
        assertEquals(QuarantinePropsInfo.ResponseType.REDIRECT, redirect.getResType());
        assertEquals(IpAddress.valueOf("10.9.9.9"), redirect.getBlackListredirectIp());
        assertEquals(redirect, copy(redirect));
        redirect.getAllowedIps().add(IpAddress.valueOf("10.0.0.2"));
        assertFalse(redirect.equals(copy(nx)));

        QuarantineProps props = new QuarantineProps("q1", redirect.getBlackListredirectIp(), redirect.getGreyListredirectIp(),
                redirect.getAllowedIps(), redirect.getResType(), QuarantinePropsInfo.ServerType.EXTERNAL, 60);
        // assertNotSame shows that deserialization built a new object; the id still matches
        // because Id compares by its wrapped value.
        QuarantineProps travelled = copy(props);
        assertNotSame(props, travelled);
        assertEquals(Id.valueOf("q1"), travelled.getId());
        assertEquals(QuarantinePropsInfo.ServerType.EXTERNAL, travelled.getServerType());
        assertEquals(props.getAllowedIps(), travelled.getAllowedIps());

        SiGlobalConf si = copy(new SiGlobalConf("si"));
        assertTrue(si.getStatus());
        assertEquals(Id.valueOf("si"), si.getId());
        // The one-argument constructor leaves the status true; only the two-argument form sets it
        // to false.
        assertFalse(new SiGlobalConf("si", false).getStatus());
    }

    @Test
    public void thresholdsAndActions() {
        // fromString takes the text forms "dnsPerSecond" and "BLOCKANDNOTIFY"; the constant names
        // are rejected in the loop below.
        ThresholdConfig dns = new ThresholdConfig(ThresholdType.fromString("dnsPerSecond"), true, 100, 60,
                                                  EndPointAction.fromString("BLOCKANDNOTIFY"));
        assertEquals(ThresholdType.DNS_PER_SECOND, dns.type());
        assertEquals(EndPointAction.BLOCK_NOTIFY, dns.getAction());
        assertEquals(dns, new ThresholdConfig(ThresholdType.DNS_PER_SECOND, true, 100, 60, EndPointAction.BLOCK_NOTIFY));
        // The first argument stands for blocked and the second for quarantined, as the three cases
        // show.
        assertEquals(ActionTaken.QUARANTINED_AND_BLOCKED, ActionTaken.getActionTaken(true, true));
        assertEquals(ActionTaken.QUARANTINED, ActionTaken.getActionTaken(false, true));
        assertEquals(ActionTaken.BLOCKED, ActionTaken.getActionTaken(true, false));
        try {
            ActionTaken.getActionTaken(false, false);
            fail("no action taken");
        } catch (InternalError expected) {
        }
        for (Runnable bad : Arrays.<Runnable>asList(() -> ThresholdType.fromString("DNS_PER_SECOND"),
                                                    () -> EndPointAction.fromString("BLOCK_NOTIFY"),
                                                    () -> new ThresholdConfig(null, true, 1, 1, EndPointAction.BLOCK),
                                                    () -> new ThresholdConfig(ThresholdType.UNIQUE_THREATS, true, 1, 1, null))) {
            // fail throws AssertionError, which the IllegalArgumentException catch does not take,
            // so a lambda that accepts its input fails the test.
            try {
                bad.run();
                fail("accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
