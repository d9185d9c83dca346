/*
 * Portable event signalling a configuration change, tagged with one of two change types and
 * carrying a string payload; toString simply defers to the base class.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class ConfigChangeEvent extends AbstractPortableEvent<ConfigChangeEvent.Type, String> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        NP_GLOBAL_SI_ENABLE_DISABLE, NP_UPDATE_SNMP_CONFIG
    }

    public ConfigChangeEvent(Type type, String payload) {
        super(type, payload);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
