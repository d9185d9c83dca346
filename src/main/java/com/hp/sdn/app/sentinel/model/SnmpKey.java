/*
 * Holds one set of SNMP access settings as an immutable value with an entry id, and turns them
 * into the SnmpCredentials and SnmpConnectionConfiguration objects used by the SNMP command layer.
 * Keys are built through forSnmpV3, which rejects nulls and fills in a default timeout and retry
 * count before calling the private constructor. getSnmpCredentials and getConnectionConfig then
 * branch on the stored version. When the key is written to or read from JSON, both passwords go
 * through the encrypting serializer and decrypting deserializer, and toString masks them.
 * getAuthType and getPrivType map text names onto USM enum values.
 */
package com.hp.sdn.app.sentinel.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.hp.api.Distributable;
import com.hp.sdn.app.sentinel.json.JsonDecryptDeserializer;
import com.hp.sdn.app.sentinel.json.JsonEncryptSerializer;
import com.hp.util.snmp.SnmpVersionType;
import com.hp.util.snmp.Usm;
import com.hp.util.snmp.command.SnmpConnectionConfiguration;
import com.hp.util.snmp.command.SnmpCredentials;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

public class SnmpKey implements Distributable, Serializable {

    private static final long serialVersionUID = -19801938484382595L;

    private final String userName;
    /**
     * When this object is written to or read from JSON, both passwords go through
     * JsonEncryptSerializer and JsonDecryptDeserializer instead of default string handling.
     */
    @JsonDeserialize(using = JsonDecryptDeserializer.class)
    @JsonSerialize(using = JsonEncryptSerializer.class)
    private final String authorizationPassword;
    @JsonDeserialize(using = JsonDecryptDeserializer.class)
    @JsonSerialize(using = JsonEncryptSerializer.class)
    private final String privacyPassword;

    /**
     * Community names feed the non-v3 credential branch; forSnmpV3 sets both to empty strings.
     */
    private final String readCommunityName;
    private final String writeCommunityName;

    private final SnmpVersionType snmpVersion;
    private final Usm.AuthorizationType authorizationType;
    private final Usm.PrivacyType privacyType;
    private final int timeout;
    private final int retries;
    /**
     * forSnmpV3 substitutes these when the timeout or retry count is exactly zero; NOAUTH and
     * NOPRIV name the USM settings with no security.
     */
    public static final int DEFAULT_TIMEOUT = 10000;
    public static final int DEFAULT_RETRY = 2;
    public static final Usm.AuthorizationType NOAUTH = Usm.AuthorizationType.NONE;
    public static final Usm.PrivacyType NOPRIV = Usm.PrivacyType.NONE;

    private final String uuid;

    private SnmpKey(String id, String userName, String authorizationPassword, String privacyPassword,
            String readCommunityName, String writeCommunityName, SnmpVersionType snmpVersion,
            Usm.AuthorizationType authorizationType, Usm.PrivacyType privacyType, int timeout, int retries) {
        // A null or empty id gets a fresh random UUID, so every key has a non-null entry id; any
        // other id is kept as given.
        uuid =  (id != null && !id.isEmpty())? id :  UUID.randomUUID().toString();
        this.userName = userName;
        this.authorizationPassword = authorizationPassword;
        this.privacyPassword = privacyPassword;
        this.readCommunityName = readCommunityName;
        this.writeCommunityName = writeCommunityName;
        this.snmpVersion = snmpVersion;
        this.authorizationType = authorizationType;
        this.privacyType = privacyType;
        this.timeout = timeout;
        this.retries = retries;
    }

    /**
     * Builds a v3 key. The user name, both passwords and both USM types must be non-null; id may
     * be null. A zero timeout becomes 10000 and zero retries become 2. For example, timeout 0 and
     * retries 5 give 10000 and 5. Negative values are kept unchanged.
     */
    public static SnmpKey forSnmpV3(String id, String uname, String authPass, Usm.AuthorizationType authType,
                                    String privpass, Usm.PrivacyType privType, int timeout, int retries) {
        if(authType == null || privType == null){
            throw new IllegalArgumentException("NULL authtype or privtype");
        }
        if(null == uname
                || null == authPass
                || null == privpass){
            throw new IllegalArgumentException("NULL username or authPass or privpass");
        }
        if(0 == timeout) timeout = DEFAULT_TIMEOUT;
        if(0 == retries) retries= DEFAULT_RETRY;
        return new SnmpKey(id, uname, authPass, privpass, "", "", SnmpVersionType.SNMP_V3, authType,
                privType, timeout, retries);
    }

    /**
     * Chooses the credential form by version: v3 uses the user name and both passwords, and any
     * other version, null included, uses the read and write community names.
     */
    public SnmpCredentials getSnmpCredentials() {
        return (snmpVersion == SnmpVersionType.SNMP_V3) ?
               SnmpCredentials.forSnmpV3(userName, authorizationPassword, privacyPassword) : SnmpCredentials.forSnmpV1V2(
                        readCommunityName, writeCommunityName);
    }

    /**
     * Uses the same version test as getSnmpCredentials; the non-v3 branch builds a v2
     * configuration from timeout and retries only and drops the USM types.
     */
    public SnmpConnectionConfiguration getConnectionConfig() {
        return (snmpVersion == SnmpVersionType.SNMP_V3) ?
               SnmpConnectionConfiguration.forSnmpV3(authorizationType, privacyType, timeout, retries) :
               SnmpConnectionConfiguration.forSnmpV2(timeout, retries);
    }

    /**
     * Folds the text fields, the version and both USM types with multiplier 37 from seed 7, with
     * null fields adding 0; the id, timeout and retries do not affect the hash.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.userName != null ? this.userName.hashCode() : 0);
        hash = 37 * hash + (this.authorizationPassword != null ? this.authorizationPassword.hashCode() : 0);
        hash = 37 * hash + (this.privacyPassword != null ? this.privacyPassword.hashCode() : 0);
        hash = 37 * hash + (this.readCommunityName != null ? this.readCommunityName.hashCode() : 0);
        hash = 37 * hash + (this.writeCommunityName != null ? this.writeCommunityName.hashCode() : 0);
        hash = 37 * hash + (this.snmpVersion != null ? this.snmpVersion.hashCode() : 0);
        hash = 37 * hash + (this.authorizationType != null ? this.authorizationType.hashCode() : 0);
        hash = 37 * hash + (this.privacyType != null ? this.privacyType.hashCode() : 0);
        return hash;
    }

    public String getEntryId() {
        return this.uuid;
    }

    /**
     * Compares the user name, both passwords, both community names and both USM types, so keys
     * with different ids, timeouts or retries can still be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final SnmpKey other = (SnmpKey) obj;
        if (!Objects.equals(this.userName, other.userName)) {
            return false;
        }
        if (!Objects.equals(this.authorizationPassword, other.authorizationPassword)) {
            return false;
        }
        if (!Objects.equals(this.privacyPassword, other.privacyPassword)) {
            return false;
        }
        if (!Objects.equals(this.readCommunityName, other.readCommunityName)) {
            return false;
        }
        if (!Objects.equals(this.writeCommunityName, other.writeCommunityName)) {
            return false;
        }
        if (this.authorizationType != other.authorizationType) {
            return false;
        }
        return this.privacyType == other.privacyType;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getAuthorizationPassword() {
        return this.authorizationPassword;
    }

    public String getPrivacyPassword() {
        return this.privacyPassword;
    }

    public String getReadCommunityName() {
        return this.readCommunityName;
    }

    public String getWriteCommunityName() {
        return this.writeCommunityName;
    }

    public SnmpVersionType getSnmpVersion() {
        return this.snmpVersion;
    }

    public Usm.AuthorizationType getAuthorizationType() {
        return this.authorizationType;
    }

    public Usm.PrivacyType getPrivacyType() {
        return this.privacyType;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public int getRetries() {
        return this.retries;
    }

    /**
     * Matches "MD5" or "SHA" ignoring case, and any other text yields NONE; the argument must not
     * be null, because equalsIgnoreCase is called on it.
     */
    public static Usm.AuthorizationType getAuthType(final String authtype) {
        if (authtype.equalsIgnoreCase("MD5")) {
            return Usm.AuthorizationType.MD5;
        }
        if (authtype.equalsIgnoreCase("SHA")) {
            return Usm.AuthorizationType.SHA;
        }
        return Usm.AuthorizationType.NONE;
    }

    /**
     * Only "DES", in any case, maps to a privacy type; everything else becomes NONE, and a null
     * argument throws NullPointerException.
     */
    public static Usm.PrivacyType getPrivType(final String privtype) {
        if (privtype.equalsIgnoreCase("DES")) {
            return Usm.PrivacyType.DES;
        }
        return Usm.PrivacyType.NONE;
    }

    /**
     * Passwords print as **** and community names are left out, so the output never holds those
     * values.
     */
    @Override
    public String toString() {
        return "SnmpKey{id=" + this.getEntryId() +", userName=" + userName + ", authorizationPassword=****" +
               ", privacyPassword=****, authorizationType=" + authorizationType +
               ", privacyType=" + privacyType + ", timeout=" + timeout + ", retries=" + retries + '}';
    }
}
