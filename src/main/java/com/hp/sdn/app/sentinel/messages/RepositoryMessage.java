/*
 * Base for serialisable repository messages; each subclass reports which MsgType it represents
 * through subType.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.Message;

import java.io.Serializable;

public abstract class RepositoryMessage implements Serializable,Message {
    private static final long serialVersionUID = 1L;

    public abstract MsgType subType();
}
