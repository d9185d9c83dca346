// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

import com.hp.util.ip.MacAddress;

import java.nio.ByteBuffer;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): decodes an
 * Ethernet frame into its header and payload, and encodes such a packet back into a frame.
 */
public final class Codec {

    private static final int VLAN_TAG = 0x8100;

    private Codec() {
    }

    public static Packet decodeEthernet(byte[] frame) {
        PacketReader r = new PacketReader(ByteBuffer.wrap(frame));
        MacAddress dst = r.readMacAddress();
        MacAddress src = r.readMacAddress();
        int type = r.readU16();
        int vlanId = Ethernet.NO_VLAN;
        Ethernet.VlanPriority priority = null;
        if (type == VLAN_TAG) {
            int tci = r.readU16();
            vlanId = tci & 0x0FFF;
            priority = Ethernet.VlanPriority.values()[tci >>> 13];
            type = r.readU16();
        }
        Ethernet eth = new Ethernet(dst, src, vlanId, priority, new EthernetType(type));
        return new Packet(eth, new UnknownProtocol(r.readBytes(r.readableBytes())));
    }

    public static byte[] encode(Packet packet) {
        Ethernet eth = (Ethernet) packet.get(ProtocolId.ETHERNET);
        byte[] payload = ((UnknownProtocol) packet.get(ProtocolId.UNKNOWN)).bytes();
        boolean tagged = eth.vlanId() != Ethernet.NO_VLAN;
        PacketWriter w = new PacketWriter((tagged ? 18 : 14) + payload.length);
        w.write(eth.dstAddr());
        w.write(eth.srcAddr());
        if (tagged) {
            w.writeU16(VLAN_TAG);
            w.writeU16(eth.vlanPriority().code() << 13 | eth.vlanId());
        }
        w.writeU16(eth.type().getNumber());
        w.writeBytes(payload);
        return w.array();
    }
}
