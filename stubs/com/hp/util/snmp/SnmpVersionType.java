// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): protocol
 * versions.
 */
public enum SnmpVersionType {
    SNMP_V1, SNMP_V2C, SNMP_V3
}
