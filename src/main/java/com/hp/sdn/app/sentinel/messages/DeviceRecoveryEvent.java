/*
 * Typed event carrying a datapath id together with an ADD or REMOVE action; unlike the portable
 * events, it extends AbstractTypedEvent.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.msg.AbstractTypedEvent;

public class DeviceRecoveryEvent extends AbstractTypedEvent<DeviceRecoveryEvent.RecoveryAction, DataPathId> {

    public enum RecoveryAction {
        ADD,
        REMOVE
    }

    public DeviceRecoveryEvent(RecoveryAction type, DataPathId payload) {
        super(type, payload);
    }
}
