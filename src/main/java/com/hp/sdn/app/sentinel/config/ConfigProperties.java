/*
 * Declares a read-write property store. Its typed getters each take a default, values are set or
 * cleared by name, some values go through encrypted set and get variants, and the meaning of
 * commit and getConfigPath is left to implementations.
 */
package com.hp.sdn.app.sentinel.config;

import java.net.InetAddress;

public interface ConfigProperties {
    void setProperty(String name, Object value);
    void setEncryptedProperty(String name, Object value);

    void clearProperty(String name);

    boolean getBoolean(String name, boolean defaultValue);
    InetAddress getIp(String name, InetAddress defaultValue);
    String getString(String name, String defaultValue);
    String getEncryptedString(String name, String defaultValue);
    int getInt(String name, int defaultValue);
    <T> T getAs(String name, Class<T> klass, T defaultValue);
    long getLong(String name, long defaultValue);

    String getConfigPath();

    void commit();
}
