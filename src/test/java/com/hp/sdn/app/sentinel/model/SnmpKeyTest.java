/*
 * Covers SNMP v3 keys and the setup wizard codec. A key decoded from JSON is checked for its
 * defaults, its credentials and the connection configuration built from it. Its two passwords are
 * then followed out of the object: the codec omits them, the general JSON helper writes them
 * encrypted, and toString hides them. The file ends with factory validation, refused auth and
 * privacy types, and setup steps, whose JSON category selects either one settings object or a list
 * of keys.
 */
package com.hp.sdn.app.sentinel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.json.JsonHelper;
import com.hp.sdn.app.sentinel.json.codec.DeviceSecurityInfoCodec;
import com.hp.sdn.app.sentinel.json.codec.SetupCodec;
import com.hp.sdn.app.sentinel.utils.SentinelCrypto;
import com.hp.util.json.JsonCodecException;
import com.hp.util.snmp.SnmpVersionType;
import com.hp.util.snmp.Usm;
import com.hp.util.snmp.command.SnmpConnectionConfiguration;

import java.util.List;

import org.junit.Test;

public class SnmpKeyTest {

    /**
     * Timeout 0 and 3 retries; the zero timeout is expected to be replaced by the default.
     */
    private static final String V3 = "{\"id\":\"k1\",\"username\":\"admin\",\"authType\":\"sha\",\"authPassword\":\"a-pass\","
            + "\"privacyType\":\"DES\",\"privacyPassword\":\"p-pass\",\"timeout\":0,\"retries\":3}";

    private final DeviceSecurityInfoCodec codec = new DeviceSecurityInfoCodec();

    @Test
    public void snmpV3CredentialsAndConnectionSettings() throws Exception {
        SnmpKey key = codec.fromJson(V3);
        assertEquals("k1", key.getEntryId());
        assertEquals(SnmpKey.DEFAULT_TIMEOUT, key.getTimeout());
        assertEquals(3, key.getRetries());
        assertEquals("admin", key.getSnmpCredentials().getUserName());
        SnmpConnectionConfiguration config = key.getConnectionConfig();
        // The sha and DES text map to the SNMP library's SHA and DES enums.
        assertEquals(SnmpVersionType.SNMP_V3, config.getVersion());
        assertEquals(Usm.AuthorizationType.SHA, config.getAuthorizationType());
        assertEquals(Usm.PrivacyType.DES, config.getPrivacyType());

        String encoded = codec.toJson(key);
        // With both auth and privacy set, the codec reports authPriv and writes no password text.
        assertTrue(encoded, encoded.contains("\"securityMode\":\"authPriv\""));
        assertFalse(encoded, encoded.contains("pass"));

        // JsonHelper writes the auth password encrypted under authorizationPassword, and
        // decrypting that field gives the plain text back.
        String json = JsonHelper.toJson(key);
        assertFalse(json, json.contains("a-pass") || json.contains("p-pass"));
        assertFalse(key.toString(), key.toString().contains("pass"));
        assertEquals("a-pass", SentinelCrypto.decrypt(JsonHelper.getMapper().readTree(json)
                .get("authorizationPassword").asText()));
    }

    @Test
    public void keysAreValidated() {
        // Zero retries becomes DEFAULT_RETRY; a null id and an empty password are accepted.
        assertEquals(SnmpKey.DEFAULT_RETRY, SnmpKey.forSnmpV3(null, "u", "", SnmpKey.NOAUTH, "", SnmpKey.NOPRIV, 0, 0)
                .getRetries());
        // Keys that differ only in id, timeout and retries are equal.
        assertEquals(SnmpKey.forSnmpV3("a", "u", "x", SnmpKey.NOAUTH, "", SnmpKey.NOPRIV, 5, 1),
                     SnmpKey.forSnmpV3("b", "u", "x", SnmpKey.NOAUTH, "", SnmpKey.NOPRIV, 9, 2));
        try {
            SnmpKey.forSnmpV3("a", "u", null, SnmpKey.NOAUTH, "", SnmpKey.NOPRIV, 0, 0);
            fail("null password accepted");
        } catch (IllegalArgumentException expected) {
        }
        // Refused in turn: an unknown auth type, AES privacy, and a renamed username key.
        String[] bad = {V3.replace("sha", "rot13"), V3.replace("DES", "AES"), V3.replace("\"username\"", "\"user\"")};
        for (String json : bad) {
            try {
                codec.fromJson(json);
                fail("accepted " + json);
            } catch (JsonCodecException expected) {
            }
        }
        // The none and None types yield noAuthNoPriv.
        assertEquals("noAuthNoPriv", codec.encode(codec.fromJson(V3.replace("sha", "none").replace("DES", "None")))
                .get("securityMode").asText());
    }

    @Test
    public void setupWizardSteps() {
        SetupCodec setup = new SetupCodec();
        SetupInfo tp = setup.fromJson("{\"category\":\"TIPPING_POINT\",\"information\":{\"license\":\"key-1\","
                + "\"proxyEnabled\":false,\"checkInterval\":60}}");
        assertEquals(SetupStep.TIPPING_POINT, tp.getSetupStep());
        assertEquals(60, tp.getTpInfo().getCheckInterval());
        // Decoding this step marks it done but leaves the whole setup incomplete.
        assertTrue(tp.tpStepStatus());
        assertFalse(tp.isSetupComplete());

        // The SNMP information can be a bare array of keys, or an object holding them under
        // snmpConfigurations as decoded further down.
        SetupInfo snmp = setup.fromJson("{\"category\":\"SNMP\",\"information\":[" + V3 + ","
                + V3.replace("k1", "k2").replace("admin", "oper") + "]}");
        List<SnmpKey> keys = snmp.getDevSecInfoList();
        assertEquals("oper", keys.get(1).getUserName());
        // The SNMP step completes the setup, but this object does not report the first step as
        // done.
        assertTrue(snmp.isSetupComplete());
        assertFalse(snmp.tpStepStatus());
        snmp.setSnmpStepStatus(true);
        // Encoding a setup writes only the two step flags.
        assertEquals("{\"tpStepStatus\":false,\"snmpStepStatus\":true}", setup.toJson(snmp));
        assertEquals(2, setup.fromJson("{\"category\":\"SNMP\",\"information\":{\"snmpConfigurations\":[" + V3 + ","
                + V3 + "]}}").getDevSecInfoList().size());
        // NOT_CONFIGURED decodes to null, and category names must match case exactly.
        assertNull(setup.fromJson("{\"category\":\"NOT_CONFIGURED\",\"information\":{}}"));
        try {
            setup.fromJson("{\"category\":\"snmp\",\"information\":[]}");
            fail("unknown category accepted");
        } catch (JsonCodecException expected) {
        }

        assertTrue(SetupStep.isLastStep(SetupStep.SNMP));
        // A step is in order with itself, but SNMP before the first step is not.
        assertTrue(SetupStep.isStepInRightOrder(SetupStep.TIPPING_POINT, SetupStep.TIPPING_POINT));
        assertFalse(SetupStep.isStepInRightOrder(SetupStep.SNMP, SetupStep.TIPPING_POINT));
    }
}
