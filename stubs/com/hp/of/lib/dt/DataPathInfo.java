// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.of.lib.dt;

/**
 * Stand-in for the SDN controller's OpenFlow library (the host cannot be had here): what the
 * controller knows of a connected datapath.
 */
public interface DataPathInfo {
}
