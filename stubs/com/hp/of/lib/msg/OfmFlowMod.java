// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.of.lib.msg;

import java.io.Serializable;

/**
 * Stand-in for the SDN controller's OpenFlow library (the host cannot be had here): an OpenFlow
 * FLOW_MOD message.
 */
public interface OfmFlowMod extends Serializable {
}
