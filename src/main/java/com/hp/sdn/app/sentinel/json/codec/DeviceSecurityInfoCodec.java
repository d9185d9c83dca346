/*
 * Maps an SNMPv3 user credential (SnmpKey) to and from JSON. encode writes the id, the user, a
 * derived securityMode, the auth and privacy type names, the timeout and the retries, and never
 * the passwords. decode requires the user, both type names, the timeout and the retries. It reads
 * the passwords and id as optional, checks each type name through the private lookup helpers, and
 * builds the key with SnmpKey.forSnmpV3.
 */
package com.hp.sdn.app.sentinel.json.codec;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hp.sdn.app.sentinel.model.SnmpKey;
import com.hp.util.snmp.Usm;

public class DeviceSecurityInfoCodec extends BaseCodec<SnmpKey> {

    // Property JSON fields
    private static final String ROOT = "snmpConfiguration";
    private static final String ROOTS = "snmpConfigurations";
    private static final String ID = "id";
    private static final String USERNAME = "username";
    private static final String SECURITY_MODE = "securityMode";
    private static final String AUTH_TYPE = "authType";
    private static final String AUTH_KEY_NODE = "authPassword";
    private static final String PRIVACY_TYPE = "privacyType";
    private static final String PRIVACY_KEY = "privacyPassword";
    private static final String TIMEOUT = "timeout";
    private static final String RETRIES = "retries";

    public DeviceSecurityInfoCodec() {
        super(ROOT, ROOTS);
    }

    @Override
    public ObjectNode encode(SnmpKey pojo) {
        ObjectNode node = objectNode();
        node.put(ID, pojo.getEntryId());
        node.put(USERNAME, pojo.getUserName());
        // securityMode is not stored on the key and is rebuilt from the two types each time. For
        // example, an auth type other than NONE with privacy NONE gives "authNoPriv".
        node.put(SECURITY_MODE, getSecurityMode(pojo.getAuthorizationType(), pojo.getPrivacyType()));
        node.put(AUTH_TYPE, pojo.getAuthorizationType().name());
        node.put(PRIVACY_TYPE, pojo.getPrivacyType().name());
        node.put(TIMEOUT, pojo.getTimeout());
        node.put(RETRIES, pojo.getRetries());
        return node;
    }

    @Override
    public SnmpKey decode(ObjectNode node) {
        checkMandatoryFields(node, USERNAME, AUTH_TYPE, PRIVACY_TYPE, TIMEOUT, RETRIES);
        String userName = node.path(USERNAME).asText();
        // Each password and the id fall back to "" when isMissingContent holds for the field, so a
        // request without them still decodes.
        String authPwd = isMissingContent(node, AUTH_KEY_NODE) ? "" : node.path(AUTH_KEY_NODE).asText();
        Usm.AuthorizationType authType = getAuthType(node.path(AUTH_TYPE).asText());
        String id = isMissingContent(node, ID) ? "" : node.path(ID).asText();
        String privPwd = isMissingContent(node, PRIVACY_KEY) ? "" : node.path(PRIVACY_KEY).asText();
        Usm.PrivacyType privType = getPrivType(node.path(PRIVACY_TYPE).asText());
        int timeOut = node.path(TIMEOUT).asInt();
        int retries = node.path(RETRIES).isMissingNode() ? 0 : node.path(RETRIES).asInt();

        return SnmpKey.forSnmpV3(id, userName, authPwd, authType, privPwd, privType, timeOut, retries);
    }

    /**
     * Joins two halves: "noAuth" or "auth" by the auth type, then "NoPriv" or "Priv" by the
     * privacy type. The result is one of four strings, such as "noAuthNoPriv" or "authPriv".
     */
    private String getSecurityMode(Usm.AuthorizationType authType, Usm.PrivacyType privacyType) {

        StringBuilder securityMode = new StringBuilder();

        if (authType == Usm.AuthorizationType.NONE) {
            securityMode.append("noAuth");
        } else {
            securityMode.append("auth");
        }

        if (privacyType == Usm.PrivacyType.NONE) {
            securityMode.append("NoPriv");
        } else {
            securityMode.append("Priv");
        }

        return securityMode.toString();
    }

    private Usm.AuthorizationType getAuthType(String authtype) {

        Usm.AuthorizationType type = SnmpKey.getAuthType(authtype);

        // This check treats a NONE result from the lookup as valid only when the input spelled
        // NONE in any case, such as "none". Any other text that maps to NONE is rejected as an
        // invalid authType.
        if (type == Usm.AuthorizationType.NONE && !authtype.equalsIgnoreCase("NONE")) {
            throw new IllegalArgumentException("Parameter authType is invalid");

        }
        return type;
    }

    private Usm.PrivacyType getPrivType(String privtype) {

        Usm.PrivacyType type = SnmpKey.getPrivType(privtype);

        // Applies the same rule as for the auth type, here to the privacy type name.
        if (type == Usm.PrivacyType.NONE && !privtype.equalsIgnoreCase("NONE")) {
            throw new IllegalArgumentException("Parameter privacyType is invalid");

        }
        return type;
    }
}
