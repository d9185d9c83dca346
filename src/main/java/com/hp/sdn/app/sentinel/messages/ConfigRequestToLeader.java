package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

/**
 * Contains the info regarding Config change request being made to other components on the leader node.
 *
 */
public class ConfigRequestToLeader extends AbstractPortableEvent<ConfigRequestToLeader.Type,String> {
    /**
     * Always constructed with CONFIG_REQUESTED, the only type, plus a string payload.
     */
    private static final long serialVersionUID = 1L;

    public ConfigRequestToLeader(Type e, String payload) {
        super(e, payload);
    }

    public enum Type{
        CONFIG_REQUESTED
    }
}
