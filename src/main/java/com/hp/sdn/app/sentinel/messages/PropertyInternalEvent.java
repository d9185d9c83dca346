/*
 * Portable event that is always PROPERTY_CHANGED with a null payload, so it conveys only that a
 * change happened.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;

public class PropertyInternalEvent extends AbstractPortableEvent<PropertyInternalEvent.Type,String> {
    private static final long serialVersionUID = 1L;

    public PropertyInternalEvent() {
        super(Type.PROPERTY_CHANGED,null);
    }

    public enum Type{
        PROPERTY_CHANGED
    }

}
