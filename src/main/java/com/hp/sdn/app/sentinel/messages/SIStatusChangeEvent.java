/*
 * Portable event reporting that SI was enabled or disabled, carrying an SIEnableDisableStatus
 * payload; toString defers to the base class.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class SIStatusChangeEvent extends AbstractPortableEvent<SIStatusChangeEvent.Type, SIEnableDisableStatus> {

    private static final long serialVersionUID = 1L;

    public enum Type {
        SI_ENABLED, SI_DISABLED
    }

    public SIStatusChangeEvent(Type type, SIEnableDisableStatus payload) {
        super(type, payload);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
