package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 * This class provides the state of the data path.
 *
 */
public enum DataPathState {
    DISCONNECTED,
    DISABLED,
    NORMAL,
    AUDITING,
    INSPECTING,
    ERROR
    ;
}
