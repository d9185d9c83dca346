// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.api;

/**
 * Stand-in for the SDN controller's API (the host cannot be had here): marks a type whose
 * instances may be distributed across the cluster.
 */
public interface Distributable {
}
