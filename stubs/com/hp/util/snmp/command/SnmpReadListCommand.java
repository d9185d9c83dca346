// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.snmp.SnmpField;
import com.hp.util.tuple.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): walks the subtree
 * under its OID; get() gives each instance OID with its decoded value, in OID order.
 */
public class SnmpReadListCommand<T> implements ReadCommand<Oid, List<Pair<Oid, T>>, SnmpField> {

    final Oid oid;
    private final SnmpAbstractCodec<T> codec;
    private final List<Pair<Oid, T>> values = new ArrayList<>();

    public SnmpReadListCommand(Oid oid, SnmpAbstractCodec<T> codec) {
        this.oid = oid;
        this.codec = codec;
    }

    @Override
    public Oid getKey() {
        return oid;
    }

    @Override
    public List<Pair<Oid, T>> get() {
        return values;
    }

    void received(List<Map.Entry<Oid, SnmpField>> rows) {
        values.clear();
        for (Map.Entry<Oid, SnmpField> row : rows) {
            values.add(Pair.valueOf(row.getKey(), codec.decode(row.getValue())));
        }
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + oid + "]";
    }
}
