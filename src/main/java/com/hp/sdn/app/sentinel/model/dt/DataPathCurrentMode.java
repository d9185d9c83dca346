package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 * Enum to hold current datapath mode.
 */
public enum DataPathCurrentMode {
    AUDITING,
    INSPECTING_OF,
    INSPECTING_SI,
    NORMAL,
    DISCONNECTED,
    DISABLED,
    ERROR
    ;
}
