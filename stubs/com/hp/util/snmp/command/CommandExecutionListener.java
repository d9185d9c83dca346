// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.api.Result;

import java.util.List;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): told when a list
 * of commands executed asynchronously has completed.
 */
public interface CommandExecutionListener<K, E> {
    void commandsExecuted(List<Command<K>> commands, Result<Void, E, Void> result);
}
