// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): one operation on
 * the variable named by its key.
 */
public interface Command<K> {
    K getKey();
}
