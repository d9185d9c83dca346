// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.of.lib;

/**
 * Stand-in for the SDN controller's OpenFlow library (the host cannot be had here): the OpenFlow
 * protocol versions.
 */
public enum ProtocolVersion {
    V_1_0, V_1_1, V_1_2, V_1_3
}
