/*
 * Portable event with a single type, SNMP_KEY_CHANGED, and a string payload supplied by the
 * caller.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class SnmpKeyChangeEvent extends AbstractPortableEvent<SnmpKeyChangeEvent.Type, String> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        SNMP_KEY_CHANGED
    }

    public SnmpKeyChangeEvent(Type type, String payload) {
        super(type, payload);
    }
}
