/*
 * Message carrying one datapath to audit; getDpid reads the id from that datapath on every call,
 * so a null datapath makes it throw.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.model.DataPath;
import com.hp.sdn.app.sentinel.msg.Message;

public class AuditMessage implements Message {
    public final DataPath dp;

    public AuditMessage(DataPath dp) {
        this.dp = dp;
    }

    public DataPathId getDpid() {
        return dp.getDpId();
    }

    public DataPath getDp() {
        return dp;
    }
}
