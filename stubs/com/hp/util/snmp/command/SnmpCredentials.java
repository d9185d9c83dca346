// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): the credentials
 * of requests. The in-memory agents do not authenticate, so only the SNMPv3 user name is kept.
 */
public final class SnmpCredentials {

    private final String userName;

    private SnmpCredentials(String userName) {
        this.userName = userName;
    }

    public static SnmpCredentials forSnmpV3(String userName, String authPassword, String privPassword) {
        return new SnmpCredentials(userName);
    }

    public static SnmpCredentials forSnmpV1V2(String readCommunity, String writeCommunity) {
        return new SnmpCredentials(null);
    }

    /** The SNMPv3 user, null for community-based credentials. */
    public String getUserName() {
        return userName;
    }
}
