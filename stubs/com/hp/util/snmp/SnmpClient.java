// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp;

import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.command.SnmpAgent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): the client that
 * carries requests to the agents of target switches. Here the targets are in-memory agents,
 * reached by their address.
 */
public class SnmpClient {

    private final Map<IpAddress, SnmpAgent> agents = new ConcurrentHashMap<>();

    public void addAgent(IpAddress target, SnmpAgent agent) {
        agents.put(target, agent);
    }

    /** Returns the agent at the address, or null when nothing answers there. */
    public SnmpAgent getAgent(IpAddress target) {
        return agents.get(target);
    }
}
