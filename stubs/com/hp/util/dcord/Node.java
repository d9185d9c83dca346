// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.dcord;

import java.io.Serializable;

/**
 * Stand-in for the SDN controller's cluster node type (the host cannot be had here): a member of
 * the controller cluster.
 */
public interface Node extends Serializable {
}
