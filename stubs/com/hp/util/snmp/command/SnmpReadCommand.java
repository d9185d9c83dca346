// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.snmp.SnmpField;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): reads one
 * variable; get() gives its decoded value once the command has executed.
 */
public class SnmpReadCommand<T> implements ReadCommand<Oid, T, SnmpField> {

    final Oid oid;
    final SnmpAbstractCodec<T> codec;
    private T value;

    public SnmpReadCommand(Oid oid, SnmpAbstractCodec<T> codec) {
        this.oid = oid;
        this.codec = codec;
    }

    @Override
    public Oid getKey() {
        return oid;
    }

    @Override
    public T get() {
        return value;
    }

    void received(SnmpField field) {
        value = codec.decode(field);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + oid + "]";
    }
}
