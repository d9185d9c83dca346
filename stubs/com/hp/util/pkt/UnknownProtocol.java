// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): payload bytes
 * of a protocol that the library does not decode.
 */
public final class UnknownProtocol implements Protocol {

    private final byte[] bytes;

    public UnknownProtocol(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    @Override
    public ProtocolId id() {
        return ProtocolId.UNKNOWN;
    }

    public byte[] bytes() {
        return bytes.clone();
    }
}
