// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

import com.hp.util.ip.MacAddress;

import java.nio.ByteBuffer;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): writes
 * network-order fields into a buffer of fixed size.
 */
public final class PacketWriter {

    private final ByteBuffer buffer;

    public PacketWriter(int size) {
        buffer = ByteBuffer.allocate(size);
    }

    public void write(MacAddress mac) {
        buffer.put(mac.toByteArray());
    }

    public void writeBytes(byte[] bytes) {
        buffer.put(bytes);
    }

    public void writeU16(int value) {
        buffer.putShort((short) value);
    }

    public void writeByte(byte value) {
        buffer.put(value);
    }

    /** The whole buffer, including any bytes not yet written. */
    public byte[] array() {
        return buffer.array();
    }
}
