// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): the SMI types of
 * a value.
 */
public enum SnmpFieldType {
    INTEGER32, OCTET_STRING, OBJECT_IDENTIFIER, IP_ADDRESS, COUNTER32, GAUGE32, TIME_TICKS, OPAQUE, COUNTER64
}
