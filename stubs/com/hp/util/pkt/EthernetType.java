// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.pkt;

/**
 * Stand-in for the SDN controller's packet library (the host cannot be had here): an EtherType
 * number such as 0x0800.
 */
public final class EthernetType {

    private final int number;

    public EthernetType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
