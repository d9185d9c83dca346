// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import com.hp.api.Result;
import com.hp.util.ip.IpAddress;
import com.hp.util.snmp.SnmpClient;
import com.hp.util.snmp.SnmpField;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): executes commands
 * against the agent of one target. The set commands of a list go out first, together, as one SET
 * request; then each other command is read, a list command by walking its subtree.
 */
public class SnmpCommandProcessor {

    private final IpAddress target;
    private final SnmpCredentials credentials;
    private final SnmpConnectionConfiguration config;
    private final SnmpClient client;

    public SnmpCommandProcessor(IpAddress target, SnmpCredentials credentials,
                                SnmpConnectionConfiguration config, SnmpClient client) throws IOException {
        if (target == null || client == null) {
            throw new IOException("An SNMP session needs a target and a client");
        }
        this.target = target;
        this.credentials = credentials;
        this.config = config;
        this.client = client;
    }

    public Result<Void, SnmpErrorDescriptor, Void> executeSynchronously(List<Command<Oid>> commands, long timeout) {
        SnmpAgent agent = client.getAgent(target);
        if (agent == null) {
            return failure(SnmpError.TIMEOUT, "No answer from " + target);
        }
        try {
            List<SnmpReadWriteCommand<?>> writes = new ArrayList<>();
            Map<Oid, SnmpField> request = new LinkedHashMap<>();
            for (Command<Oid> cmd : commands) {
                if (cmd instanceof SnmpReadWriteCommand && ((SnmpReadWriteCommand<?>) cmd).isPending()) {
                    SnmpReadWriteCommand<?> write = (SnmpReadWriteCommand<?>) cmd;
                    writes.add(write);
                    request.put(write.oid, write.toWrite());
                }
            }
            if (!writes.isEmpty()) {
                String refusal = agent.set(request);
                if (refusal != null) {
                    return failure(SnmpError.RESPONSE_PDU_ERROR, refusal);
                }
                for (SnmpReadWriteCommand<?> write : writes) {
                    write.written();
                }
            }
            for (Command<Oid> cmd : commands) {
                if (cmd instanceof SnmpReadListCommand) {
                    SnmpReadListCommand<?> walk = (SnmpReadListCommand<?>) cmd;
                    walk.received(agent.walk(walk.oid));
                } else if (!writes.contains(cmd)) {
                    SnmpReadCommand<?> read = (SnmpReadCommand<?>) cmd;
                    SnmpField field = agent.get(read.oid);
                    if (field == null) {
                        return failure(SnmpError.RESPONSE_PDU_VARBIND_ERROR, "No such instance " + read.oid);
                    }
                    read.received(field);
                }
            }
            return Result.success(null);
        } catch (RuntimeException e) {
            return Result.failure(new SnmpErrorDescriptor(SnmpError.UNKNOWN_ERROR, e));
        }
    }

    /**
     * Returns at once; the listener is called with the same list on another thread when the
     * commands have executed.
     */
    public void executeAsynchronously(final List<Command<Oid>> commands,
                                      final CommandExecutionListener<Oid, SnmpErrorDescriptor> listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                listener.commandsExecuted(commands, executeSynchronously(commands, config.getTimeout()));
            }
        }, "snmp-" + target);
        t.setDaemon(true);
        t.start();
    }

    private static Result<Void, SnmpErrorDescriptor, Void> failure(SnmpError error, String message) {
        return Result.failure(new SnmpErrorDescriptor(error, new Exception(message)));
    }

    @Override
    public String toString() {
        return "SnmpCommandProcessor[" + target + ", user " + credentials.getUserName() + "]";
    }
}
