package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 * This class provides the supported channels for data path.
 *
 */
public enum DataPathSupportedChannels {
    OPEN_FLOW,
    SERVICE_INSERTION,
    MIRROR
    ;
}
