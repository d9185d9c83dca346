// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

import com.hp.util.ip.MacAddress;

import java.nio.ByteBuffer;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): reads
 * network-order fields from a buffer.
 */
public final class PacketReader {

    private final ByteBuffer buffer;

    public PacketReader(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public MacAddress readMacAddress() {
        return MacAddress.valueOf(readBytes(6));
    }

    public int readU16() {
        return buffer.getShort() & 0xFFFF;
    }

    public byte[] readBytes(int count) {
        byte[] bytes = new byte[count];
        buffer.get(bytes);
        return bytes;
    }

    public int readableBytes() {
        return buffer.remaining();
    }
}
