/*
 * Message carrying a MsgType meant to suspend or resume rule refreshing.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.Message;

public class RuleRefresherUpdateMsg implements Message {

    MsgType messageType;

    public RuleRefresherUpdateMsg(MsgType msgType) {
        messageType = msgType;
    }

    public MsgType getMessageType() {
        return messageType;
    }

    public void setMessageType(MsgType messageType) {
        // Any other type is ignored and the old value kept; the constructor does not apply this
        // check, and a null argument throws.
        if (messageType.equals(MsgType.RESUME_RULE_REFRESH) || messageType.equals(MsgType.SUSPEND_RULE_REFRESH)) {
            this.messageType = messageType;
        }
    }
}
