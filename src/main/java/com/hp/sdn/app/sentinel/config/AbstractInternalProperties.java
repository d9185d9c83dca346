/*
 * Reads typed properties from a raw source that subclasses supply through getRawValue. String
 * values are converted with a fixed table of parsers for Integer, Long and Boolean, and the
 * caller's default is returned when a value is missing or cannot be converted. Change listeners
 * are kept in a concurrent queue. Each is called once when added and again whenever a subclass
 * calls notifyChangeListeners, and a listener's exception is logged so the others still run.
 */
package com.hp.sdn.app.sentinel.config;

import com.hp.sdn.app.sentinel.data.Func1;
import com.hp.sdn.app.sentinel.data.Proc1;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractInternalProperties implements InternalProperties {
    private static final Logger logger = LoggerFactory.getLogger(AbstractInternalProperties.class);

    /**
     * Default converters
     */
    private static final Func1<String,Integer> toIntFunc = new Func1<String,Integer>() {

        @Override
        public Integer apply(String value) throws Exception {
            return Integer.parseInt(value);
        }

    };

    private static final Func1<String,Long> toLongFunc = new Func1<String,Long>() {

        @Override
        public Long apply(String value) {
            return Long.parseLong(value);
        }

    };

    private static final Func1<String,Boolean> toBooleanFunc = new Func1<String,Boolean>() {

        @Override
        public Boolean apply(String value) throws Exception {
            // parseBoolean gives false for any text other than "true" in any letter case, so "yes"
            // yields false rather than the default.
            return Boolean.parseBoolean(value);
        }

    };

    protected final ConcurrentHashMap<String,Proc1<Object>> bindings = new ConcurrentHashMap<>();
    protected final ConcurrentLinkedQueue<Proc1<InternalProperties>> changeListener = new ConcurrentLinkedQueue<>();

    /**
     * Filled once by the static block below and only read after that. A type with no entry, such
     * as Double, cannot be converted from a String.
     */
    private static final Map<Class<?>, Func1<String,?>> _converters = new HashMap<>();

    static {
        addConverter(Integer.class, toIntFunc);
        addConverter(Long.class, toLongFunc);
        addConverter(Boolean.class, toBooleanFunc);
    }

    private final static <T> void addConverter(Class<T> klass, Func1<String,T> converter) {
        _converters.put(klass, converter);
    }

    @SuppressWarnings("unchecked")
    private final static <T> Func1<String,T> getConverter(Class<T> klass) {
        return (Func1<String,T>)_converters.get(klass);
    }

    protected abstract Object getRawValue(String name);

    protected final void notifyChangeListener(Proc1<InternalProperties> cb) {
        try {
            cb.call(this);
        } catch (Exception e) {
            logger.warn("Error in change listener", e);
        }
    }

    protected final void notifyChangeListeners() {
        // The queue's iterator is weakly consistent, so a listener added or removed during
        // notification may or may not be called.
        Iterator<Proc1<InternalProperties>> iter = changeListener.iterator();
        while (iter.hasNext()) {
            notifyChangeListener(iter.next());
        }
    }

    @Override
    public final String getString(String name, String defaultValue) {
        return getProperty(name, String.class, defaultValue);
    }

    @Override
    public final Integer getInt(String name, int defaultValue) {
        return getProperty(name, Integer.class, defaultValue);
    }

    @Override
    public final Long getLong(String name, long defaultValue) {
        return getProperty(name, Long.class, defaultValue);
    }

    @Override
    public final Boolean getBoolean(String name, boolean defaultValue) {
        return getProperty(name, Boolean.class, defaultValue);
    }

    /**
     * Resolves the property as a constant of the default value's enum type. The default
     * value is returned if the property is not set or does not name a constant of that type.
     */
    @Override
    public final Enum<?> getEnum(String name, Enum<?> defaultValue) {
        // The raw value must exactly match, including case, the name of a constant of the
        // default's enum type. A wrong-case or unknown name falls back to the default.
        String propVal = (String)getRawValue(name);
        if (propVal == null) {
            return defaultValue;
        }

        Enum<?> res;
        try {
            res = Enum.valueOf(defaultValue.getDeclaringClass(), propVal);
        }
        catch (IllegalArgumentException iae) {
            res = defaultValue;
        }

        return res;
    }

    /**
     * Returns null for a null value, a String with no converter, a String that fails to parse, or
     * a value of any other type, logging a warning in the last three cases. A value already of
     * type klass passes through unchanged, so String properties need no converter. For example,
     * "42" as Integer gives 42, while "4x" throws NumberFormatException in the converter, is
     * logged, and yields null.
     */
    protected final <T> T convertProperty(String name, Class<T> klass, Object value) {
        T res = null;

        if (value == null) {
            // noop
        } else if (klass.isInstance(value)) {
            // we've got what we expected
            res = klass.cast(value);
        } else if (value instanceof String) {
            // we need to do some type conversion
            Func1<String,T> converter = getConverter(klass);
            if (converter == null) {
                logger.warn("No converter from String to {} is defined for property '{}'", klass, name);
            } else {
                try {
                    res = converter.apply((String)value);
                } catch (Exception e) {
                    logger.warn("Error converting value of property '{}': '{}' to {}", name, value, klass, e);
                }
            }
        }
        else {
            logger.warn("Unexpected type of '{}' property: expected {} but received {}",
                        new Object[] { name, klass, value.getClass() });
        }

        return res;
    }

    @Override
    public void addChangeListener(Proc1<InternalProperties> cb) {
        // The listener is added before the immediate call, so a notifyChangeListeners on another
        // thread in between can call it twice.
        changeListener.add(cb);
        // fire the callback immediately
        notifyChangeListener(cb);
    }

    @Override
    public void removeChangeListener(Proc1<InternalProperties> cb) {
        changeListener.remove(cb);
    }

    @Override
    public <T> T getProperty(String name, Class<T> klass, T defaultValue) {
        T res = convertProperty(name, klass, getRawValue(name));
        // Any null from convertProperty, whatever its cause, becomes the caller's default.
        return res == null ? defaultValue : res;
    }

}
