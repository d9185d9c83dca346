// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp;

import com.hp.util.snmp.command.Oid;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): one value of a
 * variable binding and its SMI type. Numbers are held as Long, strings and addresses as bytes,
 * object identifiers as Oid.
 */
public final class SnmpField {

    private SnmpFieldType type;
    private final Object value;

    /** A 64-bit number; setType gives it another numeric type. */
    public SnmpField(Long value) {
        this(SnmpFieldType.COUNTER64, value);
    }

    public SnmpField(SnmpFieldType type, Object value) {
        this.type = type;
        this.value = value instanceof byte[] ? ((byte[]) value).clone() : value;
    }

    public SnmpFieldType getType() {
        return type;
    }

    public void setType(SnmpFieldType type) {
        this.type = type;
    }

    public long asLong() {
        return as(Long.class);
    }

    /** The bytes of an OCTET STRING or of an IpAddress value. */
    public byte[] asBytes() {
        return as(byte[].class).clone();
    }

    public Oid asOid() {
        return as(Oid.class);
    }

    private <T> T as(Class<T> klass) {
        if (!klass.isInstance(value)) {
            throw new IllegalArgumentException("A " + type + " value is not a " + klass.getSimpleName());
        }
        return klass.cast(value);
    }

    @Override
    public String toString() {
        return type + ":" + (value instanceof byte[] ? new String((byte[]) value) : value);
    }
}
