package com.hp.sdn.app.sentinel.model.dt;

/**
 * Enum holding virtualization mode.
 */
public enum VirtualizationMode {
    AGGREGATE,
    VIRTUALIZED,
    MULTIVLAN,
    UNKNOWN
    ;
}
