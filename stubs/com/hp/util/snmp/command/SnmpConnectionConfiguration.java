// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.util.snmp.SnmpVersionType;
import com.hp.util.snmp.Usm;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): protocol
 * version, security protocols, timeout in milliseconds and retry count of requests.
 */
public final class SnmpConnectionConfiguration {

    private final SnmpVersionType version;
    private final Usm.AuthorizationType authorizationType;
    private final Usm.PrivacyType privacyType;
    private final int timeout;
    private final int retries;

    private SnmpConnectionConfiguration(SnmpVersionType version, Usm.AuthorizationType authorizationType,
                                        Usm.PrivacyType privacyType, int timeout, int retries) {
        this.version = version;
        this.authorizationType = authorizationType;
        this.privacyType = privacyType;
        this.timeout = timeout;
        this.retries = retries;
    }

    public static SnmpConnectionConfiguration forSnmpV3(Usm.AuthorizationType authorizationType,
                                                        Usm.PrivacyType privacyType, int timeout, int retries) {
        return new SnmpConnectionConfiguration(SnmpVersionType.SNMP_V3, authorizationType, privacyType,
                                               timeout, retries);
    }

    public static SnmpConnectionConfiguration forSnmpV2(int timeout, int retries) {
        return new SnmpConnectionConfiguration(SnmpVersionType.SNMP_V2C, null, null, timeout, retries);
    }

    public SnmpVersionType getVersion() {
        return version;
    }

    public Usm.AuthorizationType getAuthorizationType() {
        return authorizationType;
    }

    public Usm.PrivacyType getPrivacyType() {
        return privacyType;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }
}
