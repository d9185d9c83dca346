/*
 * Portable event naming which kind of policy artifact changed, such as schedules, custom lists,
 * VLAN groups, policies, PWL entries or holidays, with a string payload; toString defers to the
 * base class.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class PolicyArtifactChangeEvent extends AbstractPortableEvent<PolicyArtifactChangeEvent.Type, String> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        SCHEDULE_CHANGED, CUSTOMLIST_CHANGED, THREATDV_FILTER_CHANGED, VLAN_GROUP_CHANGED, POLICY_CHANGED, PWL_ADDED, PWL_ENABLED, PWL_UPDATED, PWL_DELETED, PWL_DISABLED, HOLIDAY_ADDED, HOLIDAY_DELETED, HOLIDAY_UPDATED

    }

    public PolicyArtifactChangeEvent(Type type, String payload) {
        super(type, payload);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
