package com.hp.sdn.app.sentinel.model;

import com.hp.sdn.app.sentinel.config.ConfigProperties;
import com.hp.sdn.app.sentinel.exceptions.CompletionException;

import java.util.Objects;

/**
 * Various configuration properties associated with the tipping point feed.
 */
public class TippingPointConfig {

    public static final long DEFAULT_INTERVAL = 7200;
    public static final String DEFAULT_BASE_URL = "https://tmc.tippingpoint.com";
    private static final String E_INVALID_URL = "Invalid URL format (Domain Name or IP)";
    private static final String E_INVALID_PORT = "Invalid Port format";


    // Associated with tipping point feed
    private long checkInterval = DEFAULT_INTERVAL;
    private final boolean proxyEnabled;
    private final String tpKey;
    private final String proxyServer;
    private final int proxyPort;

    /**
     * Both constructors overwrite this default. Passing null to the first one stores null, which
     * validation then rejects.
     */
    private String tpBaseUrl = DEFAULT_BASE_URL;

    /**
     * Create a tipping point configuration object.
     *
     * @param checkInterval Frequency to download updated filters
     * @param proxyEnabled true if proxy support is enabled
     * @param tpKey tipping point security key string
     * @param proxyServer proxy server ip/hostname
     * @param proxyPort proxy server port
     * @param tpBaseUrl tipping point base url (or its replacement)
     */
    public TippingPointConfig(long checkInterval, boolean proxyEnabled, String tpKey, String proxyServer,
    		int proxyPort, String tpBaseUrl) {
    	this.checkInterval = checkInterval;
		this.proxyEnabled = proxyEnabled;
		this.tpKey = tpKey;
        this.proxyServer = proxyServer;
        this.proxyPort = proxyPort;
        this.tpBaseUrl = tpBaseUrl;
        // Runs after every field is assigned. A base URL that is neither domain-like nor an IP
        // literal throws CompletionException.
        validateAllFields();
    }

    /**
     * Create a tipping point configuration object from the contents of a properties file.
     *
     * @param propertyManager properties file manager
     */
    public TippingPointConfig(final ConfigProperties propertyManager) {
        // The empty default makes areRequiredValuesSet report false when no key is stored.
        this.tpKey = propertyManager.getEncryptedString("tippingpoint.key", "");
        // Falls back to the JVM https.proxyHost property, then to an empty string.
        this.proxyServer = propertyManager.getString("tippingpoint.proxy.address",
                                                     System.getProperty("https.proxyHost", ""));
        // Fallback port from the JVM https.proxyPort property. A non-numeric value such as "abc"
        // is ignored and 0 is used.
        Integer defProxy = 0;
        try {
            defProxy = Integer.parseInt(System.getProperty("https.proxyPort", "0"));
        } catch (NumberFormatException ex) {
        }
        this.proxyPort = propertyManager.getInt("tippingpoint.proxy.port", defProxy);
        this.proxyEnabled = propertyManager.getBoolean("tippingpoint.proxy.enabled", false);
        this.tpBaseUrl = propertyManager.getString("tippingpoint.baseurl", DEFAULT_BASE_URL);
        this.checkInterval = propertyManager.getLong("tippingpoint.updateInterval", DEFAULT_INTERVAL);
        // File-loaded values are checked too, so a bad stored base URL makes this constructor
        // throw.
        validateAllFields();
    }

    /**
     * @return true if TP security key is set
     */
    public boolean areRequiredValuesSet() {
        return ((tpKey != null) && !tpKey.isEmpty());
    }

    /**
     * @return the tpKey
     */
    public String getTpKey() {
        return tpKey;
    }

    /**
     * @return the proxyServer
     */
    public String getProxyServer() {
        return proxyServer;
    }

    /**
     * @return the proxyPort
     */
    public int getProxyPort() {
        return proxyPort;
    }

    /**
     * @return the tpBaseUrl
     */
    public String getTpBaseUrl() {
        return tpBaseUrl;
    }

    /**
     * @return the checkInterval
     */
    public long getCheckInterval() {
        return checkInterval;
    }

    /**
     * @return the proxyEnabled
     */
    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * The base URL must match the domain pattern or parse as an IP literal. The proxy check
     * applies only when the proxy is enabled. It throws when the server fails the domain pattern
     * or the port is outside 0–65535.
     */
    private void validateAllFields() {
        if (!ValidateUtils.validateDomainName(tpBaseUrl) && !ValidateUtils.validIp(tpBaseUrl)) {
            throw new CompletionException(CompletionException.FailureReason.INVALID, E_INVALID_URL);
        }
        if (proxyEnabled
                && (!ValidateUtils.validateDomainName(proxyServer)
                || !ValidateUtils.validPort(proxyPort))) {
            throw new CompletionException(CompletionException.FailureReason.INVALID, E_INVALID_PORT);
        }
    }

    /**
     * Persist these values to the configuration properties file.
     *
     * @param propertyManager the properties manager object
     */
    public void commitConfig(final ConfigProperties propertyManager) {
        // Removed on every save, so no validity flag recorded for an earlier key survives.
        propertyManager.clearProperty("tippingpoint.key.valid");
        // A null key removes the stored entry. An empty key is still written through the encrypted
        // setter.
        if (this.tpKey == null) {
            propertyManager.clearProperty("tippingpoint.key");
        } else {
            propertyManager.setEncryptedProperty("tippingpoint.key", this.tpKey);
        }
        // The constructors reject a null base URL, so this call never sees null.
        if (tpBaseUrl.isEmpty()) {
            propertyManager.clearProperty("tippingpoint.baseurl");
        } else {
            propertyManager.setProperty("tippingpoint.baseurl", this.tpBaseUrl);
        }
        propertyManager.setProperty("tippingpoint.proxy.enabled", this.proxyEnabled);
        propertyManager.setProperty("tippingpoint.proxy.address", this.proxyServer);
        propertyManager.setProperty("tippingpoint.proxy.port", this.proxyPort);
        propertyManager.setProperty("tippingpoint.updateInterval", this.checkInterval);
        // Every value is staged first, then written by one commit call.
        propertyManager.commit();
    }

    @Override
    public int hashCode() {
        return 7;
    }

    /**
     * Compares all six fields, the key included.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            final TippingPointConfig other = (TippingPointConfig) obj;
            if (this.checkInterval != other.checkInterval) {
                return false;
            }
            if (this.proxyEnabled != other.proxyEnabled) {
                return false;
            }
            if (!Objects.equals(this.tpKey, other.tpKey)) {
                return false;
            }
            if (!Objects.equals(this.proxyServer, other.proxyServer)) {
                return false;
            }
            if (this.proxyPort != other.proxyPort) {
                return false;
            }
            return Objects.equals(this.tpBaseUrl, other.tpBaseUrl);
        }
    }

    @Override
    public String toString() {
        return "TippingPointConfig {checkInterval=" + checkInterval + ", proxyEnabled=" + proxyEnabled + ", tpKey=****"
               + ", proxyServer=" + proxyServer + ", proxyPort=" + proxyPort
               + ", tpBaseUrl=" + tpBaseUrl + "}";
    }
}
