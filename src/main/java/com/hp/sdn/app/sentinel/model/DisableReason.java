/*
 * Gives the reason something was disabled; toString returns a display name, such as "Admin" for
 * USER.
 */
package com.hp.sdn.app.sentinel.model;

public enum DisableReason {
    USER("Admin"), THROTTLED("Throttled");

    private final String displayName;

    private DisableReason(final String dispName) {
        displayName = dispName;
    }

    @Override
    public String toString() {
        return displayName;
    }
}
