/*
 * Immutable flag telling whether service insertion is enabled; it is both Serializable and
 * Distributable, and toString shows the flag.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.api.Distributable;

import java.io.Serializable;

/**
 * Whether service insertion is enabled.
 */
public class SIEnableDisableStatus implements Distributable, Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean enabled;

    public SIEnableDisableStatus(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "SIEnableDisableStatus [enabled=" + enabled + "]";
    }
}
