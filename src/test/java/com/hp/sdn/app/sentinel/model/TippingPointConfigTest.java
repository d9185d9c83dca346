/*
 * Tests a settings object holding a check interval, a proxy switch, a license key, a proxy host
 * and port, and a base URL. It loads from and commits to a property store, and refuses bad URLs,
 * proxy hosts and ports. The file also covers decoding the settings page JSON and the domain, IP
 * and port validators. An in-memory store stages writes and applies them only on commit, so the
 * tests can read back exactly what commitConfig leaves.
 */
package com.hp.sdn.app.sentinel.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.config.ConfigProperties;
import com.hp.sdn.app.sentinel.exceptions.CompletionException;
import com.hp.sdn.app.sentinel.json.codec.TippingPointConfigCodec;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class TippingPointConfigTest {

    /** Properties held in memory; what is set becomes visible on commit. */
    static final class MemoryProperties implements ConfigProperties {
        /**
         * Getters read only this map; tests seed and inspect it directly.
         */
        final Map<String, Object> committed = new HashMap<>();
        /**
         * Pending writes, where a null value marks a clear.
         */
        private final Map<String, Object> staged = new HashMap<>();

        @Override public void setProperty(String name, Object value) { staged.put(name, value); }
        @Override public void setEncryptedProperty(String name, Object value) { staged.put(name, value); }
        /**
         * Stores null rather than removing the entry, so commit can tell a clear from an untouched
         * key.
         */
        @Override public void clearProperty(String name) { staged.put(name, null); }
        /**
         * Each key appears once in staged, so the last set or clear made for it before commit
         * wins.
         */
        @Override public void commit() {
            for (Map.Entry<String, Object> e : staged.entrySet()) {
                if (e.getValue() == null) {
                    committed.remove(e.getKey());
                } else {
                    committed.put(e.getKey(), e.getValue());
                }
            }
            // Emptied so a later commit does not apply these writes again.
            staged.clear();
        }
        @Override public <T> T getAs(String name, Class<T> klass, T def) {
            // A missing key gives the default; a value of another type makes cast throw
            // ClassCastException.
            return committed.containsKey(name) ? klass.cast(committed.get(name)) : def;
        }
        @Override public boolean getBoolean(String name, boolean def) { return getAs(name, Boolean.class, def); }
        @Override public InetAddress getIp(String name, InetAddress def) { return getAs(name, InetAddress.class, def); }
        @Override public String getString(String name, String def) { return getAs(name, String.class, def); }
        /**
         * setEncryptedProperty stores plain values, so this getter reads them as plain strings.
         */
        @Override public String getEncryptedString(String name, String def) { return getString(name, def); }
        @Override public int getInt(String name, int def) { return getAs(name, Integer.class, def); }
        @Override public long getLong(String name, long def) { return getAs(name, Long.class, def); }
        @Override public String getConfigPath() { return "memory"; }
    }

    @Test
    public void settingsLoadFromAndCommitToProperties() {
        MemoryProperties props = new MemoryProperties();
        // Seeded so the test can show that commitConfig clears it.
        props.committed.put("tippingpoint.key.valid", "valid");
        // The store holds none of the settings, so the required values are missing and the base
        // URL falls back to its default.
        TippingPointConfig empty = new TippingPointConfig(props);
        assertFalse(empty.areRequiredValuesSet());
        assertEquals(TippingPointConfig.DEFAULT_BASE_URL, empty.getTpBaseUrl());

        // Arguments are interval 3600, proxy on, license, proxy host, proxy port 8080 and base
        // URL.
        TippingPointConfig config = new TippingPointConfig(3600, true, "key-1", "proxy.example.com", 8080,
                                                           "tmc.example.com");
        config.commitConfig(props);
        assertNull(props.committed.get("tippingpoint.key.valid"));
        // The port is committed as an Integer, and loading from the same store gives an equal
        // config.
        assertEquals(8080, props.committed.get("tippingpoint.proxy.port"));
        TippingPointConfig loaded = new TippingPointConfig(props);
        assertEquals(config, loaded);
        assertTrue(loaded.areRequiredValuesSet());
    }

    @Test
    public void invalidAddressesAndPortsAreRefused() {
        // Each row holds base URL, proxy switch, proxy host and port. The rows fail on the URL, on
        // a port above 65535, on a host containing a space, and on a bad host with a negative
        // port.
        Object[][] bad = {
            {"not a url", false, "proxy.example.com", 8080},
            {"tmc.example.com", true, "proxy.example.com", 70000},
            {"tmc.example.com", true, "bad host!", 8080},
            {"tmc.example.com", true, "bad host!", -1},
        };
        for (Object[] b : bad) {
            try {
                new TippingPointConfig(7200, (Boolean) b[1], "k", (String) b[2], (Integer) b[3], (String) b[0]);
                fail("accepted " + java.util.Arrays.toString(b));
            } catch (CompletionException e) {
                assertEquals(CompletionException.FailureReason.INVALID, e.getReason());
            }
        }
        // Proxy settings are not checked while the proxy is off, and an IP literal is a valid base URL.
        new TippingPointConfig(7200, false, "k", "bad host!", 70000, "10.1.2.3");
    }

    @Test
    public void codecDecodesTheFormsOfTheSettingsPage() {
        TippingPointConfigCodec codec = new TippingPointConfigCodec();
        // With the proxy off, the given host and port decode to "" and 0, and the missing interval
        // takes DEFAULT_INTERVAL.
        TippingPointConfig config = codec.fromJson("{\"license\":\"key-1\",\"proxyEnabled\":false,"
                + "\"proxyServer\":\"proxy.example.com\",\"proxyPort\":8080}");
        assertEquals("", config.getProxyServer());
        assertEquals(0, config.getProxyPort());
        assertEquals(TippingPointConfig.DEFAULT_INTERVAL, config.getCheckInterval());
        TippingPointConfig proxied = new TippingPointConfig(60, true, "key-1", "proxy.example.com", 3128,
                                                            "tmc.example.com");
        // Encoding then decoding gives an equal config, and toString leaves out the license key.
        assertEquals(proxied, codec.fromJson(codec.toJson(proxied)));
        assertFalse(proxied.toString(), proxied.toString().contains("key-1"));
    }

    @Test
    public void domainsIpLiteralsAndPorts() {
        // An https URL with a multi-label suffix passes, while a single label and an ftp URL fail.
        assertTrue(ValidateUtils.validateDomainName("https://www.example.co.uk"));
        assertFalse(ValidateUtils.validateDomainName("localhost"));
        assertFalse(ValidateUtils.validateDomainName("ftp://example.com"));
        // IPv6 literals pass, while an octet of 256 or null fails; port 0 passes and 65536 fails.
        assertTrue(ValidateUtils.validIp("fe80::1"));
        assertFalse(ValidateUtils.validIp("10.0.0.256"));
        assertFalse(ValidateUtils.validIp(null));
        assertTrue(ValidateUtils.validPort(0));
        assertFalse(ValidateUtils.validPort(65536));
    }
}
