/*
 * Names the device configuration steps that can fail: service insertion tunnels, mirror tunnels,
 * policies, classes and VLAN service policies. SnmpException can carry one of these.
 */
package com.hp.sdn.app.sentinel.snmp;

public enum ConfigError {
   SI_Tunnel_Config_Failed,
   SI_Tunnel_Remove_Failed,
   NO_SNMP_DRIVER_AVAILABLE,
   NO_TERMINATING_NIC_AVAILABLE,
   SITUNNEL_ALREADY_ENABLED,
   SITUNNEL_ALREADY_DISABLED,
   Mirror_Tunnel_Config_Failed,
   Mirror_Tunnel_Failed_No_Mirror_Available,
   Mirror_Tunnel_Remove_failed,
   Mirror_Policy_Config_Failed,
   Mirror_Policy_Remove_Failed,
   Mirror_Class_Config_Failed,
   Mirror_Class_Remove_Failed,
   Mirror_VLAN_ServicePolicy_Config_Failed,
   Mirror_VLAN_ServicePolicy_Remove_Failed,

}
