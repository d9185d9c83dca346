package com.hp.sdn.app.sentinel.config;

import com.hp.sdn.app.sentinel.data.Proc1;

/**
 * The numeric and boolean getters take primitive defaults but return boxed values.
 */
public interface InternalProperties {
    String getString(String name, String defaultValue);
    Integer getInt(String name, int defaultValue);
    Long getLong(String name, long defaultValue);
    Boolean getBoolean(String name, boolean defaultValue);

    Enum<?> getEnum(String name, Enum<?> defaultValue);
    <T> T getProperty(String name, Class<T> klass, T defaultValue);

    /**
     * Adds a change listener to this object. The added callable will be dispatched immediately
     * on the current thread once when this call is received.
     * 
     * @param cb The {@link Proc1} callback to be executed
     */
    void addChangeListener(Proc1<InternalProperties> cb);
    void removeChangeListener(Proc1<InternalProperties> cb);
}
