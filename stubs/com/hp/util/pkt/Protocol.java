// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): one decoded
 * layer of a packet.
 */
public interface Protocol {
    ProtocolId id();
}
