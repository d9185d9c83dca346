// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

import com.hp.util.ip.MacAddress;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): an Ethernet
 * header, with its 802.1Q tag when the frame has one.
 */
public final class Ethernet implements Protocol {

    /** The 802.1p priority code point of a VLAN tag. */
    public enum VlanPriority {
        PRIORITY_0, PRIORITY_1, PRIORITY_2, PRIORITY_3, PRIORITY_4, PRIORITY_5, PRIORITY_6, PRIORITY_7;

        public int code() {
            return ordinal();
        }
    }

    /** vlanId() of an untagged frame. */
    public static final int NO_VLAN = -1;

    private final MacAddress dstAddr;
    private final MacAddress srcAddr;
    private final int vlanId;
    private final VlanPriority vlanPriority;
    private final EthernetType type;

    public Ethernet(MacAddress dstAddr, MacAddress srcAddr, int vlanId, VlanPriority vlanPriority,
                    EthernetType type) {
        this.dstAddr = dstAddr;
        this.srcAddr = srcAddr;
        this.vlanId = vlanId;
        this.vlanPriority = vlanPriority;
        this.type = type;
    }

    @Override
    public ProtocolId id() {
        return ProtocolId.ETHERNET;
    }

    public MacAddress dstAddr() {
        return dstAddr;
    }

    public MacAddress srcAddr() {
        return srcAddr;
    }

    public int vlanId() {
        return vlanId;
    }

    public VlanPriority vlanPriority() {
        return vlanPriority;
    }

    /** The EtherType of the payload, after any 802.1Q tag. */
    public EthernetType type() {
        return type;
    }
}
