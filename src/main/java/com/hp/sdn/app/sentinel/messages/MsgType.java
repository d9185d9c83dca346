/*
 * Sub-type codes for repository messages and rule-refresh control; RuleRefresherUpdateMsg's setter
 * accepts only the last two.
 */
package com.hp.sdn.app.sentinel.messages;

public enum MsgType {
    DATAPATH_ADDED,
    DATAPATH_DISCONNECTED,
    DATAPATH_DISABLED, 
    DATAPATH_VLAN_DISABLED, 
    DATAPATH_ENABLED, 
    DATAPATH_VLAN_ENABLED,
    DATAPATH_INSPECTING,
    DATAPATH_AUDITING,
    VLAN_UPDATED,
    SUSPEND_RULE_REFRESH,
    RESUME_RULE_REFRESH
}
