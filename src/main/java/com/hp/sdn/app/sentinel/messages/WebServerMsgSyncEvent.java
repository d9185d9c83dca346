/*
 * Portable event carrying a string payload; the caller supplies the type, though the enum has a
 * single constant.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class WebServerMsgSyncEvent extends AbstractPortableEvent<WebServerMsgSyncEvent.Type, String> {

    private static final long serialVersionUID = 1L;

    public enum Type { WEBSERVER_MSG_SYNC }

    public WebServerMsgSyncEvent(Type e, String payload ) {
        super(e, payload);
    }
}
