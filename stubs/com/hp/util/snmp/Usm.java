// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): the SNMPv3
 * user-based security model's protocols.
 */
public final class Usm {

    public enum AuthorizationType { NONE, MD5, SHA }

    public enum PrivacyType { NONE, DES }

    private Usm() {
    }
}
