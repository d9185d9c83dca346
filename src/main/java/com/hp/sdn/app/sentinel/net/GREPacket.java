package com.hp.sdn.app.sentinel.net;

import com.hp.sdn.app.sentinel.model.GRETunnel;
import com.hp.util.pkt.Codec;
import com.hp.util.pkt.Packet;

import java.nio.ByteBuffer;

/**
 * The GRE header (RFC 2890) of a tunnel: the key is present and taken from the tunnel, and the
 * payload is an Ethernet frame (transparent Ethernet bridging).
 */
public class GREPacket {

    private static final int GRE_HDR_LEN = 8;
    private static final int KEY_PRESENT = 0x2000;
    private static final int TRANSPARENT_ETHERNET_BRIDGING = 0x6558;

    private final int key;

    public GREPacket(GRETunnel tunnel) {
        this.key = tunnel.key();
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the GRE header followed by the bytes of the inner frame.
     */
    public static byte[] encode(GREPacket grehdrs, Packet pkt) {
        byte[] frame = Codec.encode(pkt);
        return ByteBuffer.allocate(GRE_HDR_LEN + frame.length)
                .putShort((short) KEY_PRESENT)
                .putShort((short) TRANSPARENT_ETHERNET_BRIDGING)
                .putInt(grehdrs.getKey())
                .put(frame)
                .array();
    }
}
