// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): an error and its
 * cause.
 */
public final class SnmpErrorDescriptor {

    private final SnmpError error;
    private final Throwable cause;

    public SnmpErrorDescriptor(SnmpError error, Throwable cause) {
        this.error = error;
        this.cause = cause;
    }

    public SnmpError getError() {
        return error;
    }

    public Throwable getCause() {
        return cause;
    }
}
