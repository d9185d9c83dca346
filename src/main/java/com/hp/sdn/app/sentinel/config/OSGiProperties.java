/*
 * Serves property values from one map held in an AtomicReference. setProperties and
 * updateProperties both swap in a new map whole, so each lookup sees a single complete map, and
 * then notify the change listeners. The map-taking constructor sets its map without notifying
 * anyone.
 */
package com.hp.sdn.app.sentinel.config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Internal properties backed by a replaceable map of OSGi properties
 */
public final class OSGiProperties extends AbstractInternalProperties {

    private final AtomicReference<Map<String,Object>> propsRef = new AtomicReference<>(Collections.<String,Object>emptyMap());

    public OSGiProperties() {

    }

    public OSGiProperties(Map<String,Object> props) {
        propsRef.set(props);
    }

    public final void setProperties(Map<String,Object> props) {
        propsRef.set(props);
        notifyChangeListeners();
    }

    public final void updateProperties(Map<String,Object> props) {
        propsRef.set(props);
        notifyChangeListeners();
    }

    @Override
    protected Object getRawValue(String name) {
        return propsRef.get().get(name);
    }

}
