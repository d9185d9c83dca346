package com.hp.sdn.app.sentinel.model;

/**
 * This enum represents all the keys to be used for the
 * Sentinel configuration.
 */
public enum GlobalConfs {

    /**
     * This is the only key the enum defines.
     */
    APP_DISABLED

}
