package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 *  Supported datapath modes.
 */
public enum DataPathSupportedModes {
    INSPECT,
    AUDIT,
    NORMAL
    ;
}
