/*
 * Tests that heartbeat frames survive GRE encapsulation and decoding, that frames which are not
 * heartbeats or are cut short are rejected, and that ServiceInsertionMessage puts a pcap header
 * before its data. Each heartbeat is built from the shared tunnel and source MAC constants and
 * encoded behind an eight-byte GRE header. frameOf strips that header, and the frame is then
 * decoded twice: once from its raw bytes and once from an Ethernet packet made by Codec. Both
 * results are checked against the same expectations.
 */
package com.hp.sdn.app.sentinel.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.collections.TLVException;
import com.hp.sdn.app.sentinel.model.GRETunnel;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;
import com.hp.util.pkt.Codec;

import java.util.Arrays;

import org.junit.Test;

public class FramesTest {

    private static final MacAddress SRC = MacAddress.valueOf("00:11:22:33:44:55");
    /**
     * The key 0x1234 reappears in bytes 6 and 7 of the GRE header. The value 17 comes back as both
     * tunnel indexes of the decoded heartbeat, and 20 comes back as the VLAN id in the 802.1Q tag
     * and as the controller VLAN.
     */
    private static final GRETunnel TUNNEL = new GRETunnel(IpAddress.valueOf("10.0.0.1"), IpAddress.valueOf("10.0.0.2"),
                                                          0x1234, 17, 20);

    /**
     * The eight bytes dropped here are the four-byte GRE base header plus the four-byte key field,
     * so the result starts at the Ethernet destination MAC.
     */
    private static byte[] frameOf(byte[] greEncoded) {
        return Arrays.copyOfRange(greEncoded, 8, greEncoded.length);
    }

    @Test
    public void heartbeatGoesOutGreEncapsulatedAndComesBack() throws TLVException {
        HeartBeatPayload hb = HeartBeatPayload.getHeartBeatPacket(TUNNEL, SRC);
        // Two increments followed by the copy store 2 as the last number. The third increment
        // makes the current number 3, which is what both decoded copies must report.
        hb.incrementSeqNumber();
        hb.incrementSeqNumber();
        hb.copySeqNumToLastReceivedSeqNum();
        hb.incrementSeqNumber();
        byte[] encoded = HeartBeatPayload.encode(new GREPacket(TUNNEL), hb);

        // GRE: key present, transparent Ethernet bridging, the tunnel's key
        assertArrayEquals(new byte[] {0x20, 0, 0x65, 0x58, 0, 0, 0x12, 0x34}, Arrays.copyOf(encoded, 8));
        byte[] frame = frameOf(encoded);
        assertArrayEquals(HeartBeatPayload.HPDSTMAC.toByteArray(), Arrays.copyOf(frame, 6));
        // 802.1Q tag: priority 1, controller VLAN 20; then the heartbeat EtherType
        assertArrayEquals(new byte[] {(byte) 0x81, 0, 0x20, 20, (byte) 0x88, (byte) 0xB7}, Arrays.copyOfRange(frame, 12, 18));

        // The two decode overloads, one taking raw bytes and one taking a parsed Ethernet packet,
        // must agree on every field checked in the loop.
        HeartBeatPayload raw = HeartBeatPayload.decode(frame);
        HeartBeatPayload pkt = HeartBeatPayload.decode(Codec.decodeEthernet(frame));
        for (HeartBeatPayload back : Arrays.asList(raw, pkt)) {
            assertEquals(hb, back);
            assertEquals(17, back.getTunnelIndex());
            assertEquals(17, back.getRemoteTunnelIndex());
            assertEquals(3, back.getSequenceNumber());
            assertEquals(2, back.getLastSentSeqNumber());
            assertEquals(HeartBeatPayload.HeartBeatType.Request, back.getType());
            assertEquals(IpAddress.valueOf("10.0.0.2"), back.getSwitchIp());
            assertEquals(SRC, back.getSrcMac());
        }
        // The controller VLAN is checked only on the result decoded from raw bytes.
        assertEquals(20, raw.getCtrlVlanId());
    }

    @Test
    public void framesThatAreNotHeartbeatsOrAreCutShort() throws TLVException {
        // The frame comes from a heartbeat with no sequence changes. Only its EtherType, first
        // byte or length is altered below.
        byte[] frame = frameOf(HeartBeatPayload.encode(new GREPacket(TUNNEL), HeartBeatPayload.getHeartBeatPacket(TUNNEL, SRC)));
        byte[] otherType = frame.clone();
        // Offsets 16 and 17 hold the EtherType that follows the 802.1Q tag. Setting it to 0x0800
        // (IPv4) makes the packet-based decode return null rather than throw.
        otherType[16] = 0x08;
        otherType[17] = 0x00;
        assertNull(HeartBeatPayload.decode(Codec.decodeEthernet(otherType)));
        byte[] otherDst = frame.clone();
        // With a different first destination byte, the raw decode still returns an object, but it
        // has no switch address.
        otherDst[0] = 1;
        assertNull(HeartBeatPayload.decode(otherDst).getSwitchIp());

        // Dropping the last three bytes must make both decode paths throw TLVException instead of
        // returning a partial heartbeat.
        byte[] cut = Arrays.copyOf(frame, frame.length - 3);
        try {
            HeartBeatPayload.decode(cut);
            fail("cut frame accepted");
        } catch (TLVException expected) {
        }
        try {
            HeartBeatPayload.decode(Codec.decodeEthernet(cut));
            fail("cut frame accepted");
        } catch (TLVException expected) {
        }
        // An IP value shorter than an IPv4 address gives the undetermined address.
        byte[] shortIp = Arrays.copyOf(frame, frame.length);
        // 23 + 6 + 3 + 6 + 6 = 44 is where the test expects the IP record to start. The byte found
        // there must be 5 before the next byte is zeroed.
        int ipTlv = 23 + 6 + 3 + 6 + 6;  // header, Index, Type, SeqNum and LSeqNum records
        assertEquals(5, shortIp[ipTlv]);
        shortIp[ipTlv + 1] = 0;
        assertEquals(IpAddress.UNDETERMINED_IPv4, HeartBeatPayload.decode(Codec.decodeEthernet(shortIp)).getSwitchIp());
    }

    @Test
    public void serviceInsertionMessagesCarryAPcapHeader() {
        byte[] data = new byte[300];
        ServiceInsertionMessage msg = ServiceInsertionMessage.newInstance(data);
        // 300 data bytes plus the 24-byte header give the reported length of 324.
        assertEquals(324, msg.length());
        assertEquals(300, ServiceInsertionMessage.readInteger(msg.getHeader(), 16));
        assertEquals(300, ServiceInsertionMessage.readInteger(msg.getHeader(), 20));
        // Both header fields hold the data length as four little-endian bytes: 300 is 0x012C,
        // stored as 2c 01 00 00.
        assertArrayEquals(new byte[] {0x2c, 0x01, 0, 0}, Arrays.copyOfRange(msg.getHeader(), 16, 20));

        byte[] b = new byte[4];
        // writeInteger stores the low byte first. readInteger must restore the same int even when
        // the top bit is set, as it is in 0xFEDCBA98.
        ServiceInsertionMessage.writeInteger(b, 0, 0xFEDCBA98);
        assertArrayEquals(new byte[] {(byte) 0x98, (byte) 0xBA, (byte) 0xDC, (byte) 0xFE}, b);
        assertEquals(0xFEDCBA98, ServiceInsertionMessage.readInteger(b, 0));
        // The debug dump shows the header as space-separated lowercase hex, so the length field
        // appears as " 2c 01 00 00".
        String debug = msg.toDebugString();
        assertTrue(debug, debug.startsWith("ServiceInsertionMessage Len: 324") && debug.contains("HEADER:")
                   && debug.contains("DATA:") && debug.contains(" 2c 01 00 00"));
    }
}
