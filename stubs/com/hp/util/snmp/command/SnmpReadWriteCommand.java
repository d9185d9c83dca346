// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.snmp.SnmpField;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): once set, the
 * command writes its value when executed, and get() gives what was written; unset, it reads like
 * an SnmpReadCommand. It can be set and executed again.
 */
public class SnmpReadWriteCommand<T> extends SnmpReadCommand<T> {

    private boolean pending;
    private SnmpField toWrite;

    public SnmpReadWriteCommand(Oid oid, SnmpAbstractCodec<T> codec) {
        super(oid, codec);
    }

    public void set(T value) {
        toWrite = codec.encode(value);
        pending = true;
    }

    boolean isPending() {
        return pending;
    }

    SnmpField toWrite() {
        return toWrite;
    }

    void written() {
        pending = false;
        received(toWrite);
    }
}
