// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.ip.MacAddress;
import com.hp.util.snmp.SnmpField;
import com.hp.util.snmp.SnmpFieldType;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): converts a value
 * of type T to and from an SnmpField. An int goes out as INTEGER32, a String (UTF-8), byte array
 * or MAC address as OCTET STRING.
 */
public abstract class SnmpAbstractCodec<T> {

    public abstract SnmpField encode(T entity);

    public abstract T decode(SnmpField field);

    protected SnmpField encodePrimitive(int value) {
        return new SnmpField(SnmpFieldType.INTEGER32, (long) value);
    }

    protected SnmpField encodePrimitive(String value) {
        return encodePrimitive(value.getBytes(StandardCharsets.UTF_8));
    }

    protected SnmpField encodePrimitive(byte[] value) {
        return new SnmpField(SnmpFieldType.OCTET_STRING, value);
    }

    protected SnmpField encodePrimitive(MacAddress value) {
        return encodePrimitive(value.toByteArray());
    }

    protected int decodePrimitiveAsInt(SnmpField field) {
        return (int) field.asLong();
    }

    protected long decodePrimitiveAsLong(SnmpField field) {
        return field.asLong();
    }

    protected String decodePrimitiveAsString(SnmpField field) {
        return new String(field.asBytes(), StandardCharsets.UTF_8);
    }

    protected byte[] decodePrimitiveAsBytes(SnmpField field) {
        return field.asBytes();
    }

    protected MacAddress decodePrimitiveAsMacAddress(SnmpField field) {
        return MacAddress.valueOf(field.asBytes());
    }
}
