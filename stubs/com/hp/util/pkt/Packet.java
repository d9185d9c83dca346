// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): a packet as its
 * decoded layers, outermost first.
 */
public final class Packet {

    private final List<Protocol> layers;

    public Packet(Protocol... layers) {
        this.layers = Arrays.asList(layers);
    }

    /** Returns the layer of the given protocol, or null if the packet has none. */
    public Protocol get(ProtocolId id) {
        for (Protocol p : layers) {
            if (p.id() == id) {
                return p;
            }
        }
        return null;
    }
}
