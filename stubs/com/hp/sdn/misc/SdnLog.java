// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.sdn.misc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the SDN controller's log registry (the host cannot be had here): one named slf4j
 * logger per log.
 */
public enum SdnLog {
    APP;

    public Logger getLogger() {
        return LoggerFactory.getLogger("sdn." + name().toLowerCase());
    }
}
