/*
 * Typed event carrying a ConfigProperties object; its only type is PROPERTY_CHANGED, which the
 * constructor sets so that callers pass just the properties.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.config.ConfigProperties;
import com.hp.sdn.app.sentinel.msg.AbstractTypedEvent;

/**
 * Event for indicating a configuration property change.
 *
 */
public class PropertyChangeEvent extends AbstractTypedEvent<PropertyChangeEvent.Type,ConfigProperties>{

    public enum Type{
        PROPERTY_CHANGED
    }
    
    public PropertyChangeEvent(ConfigProperties property) {
        super(Type.PROPERTY_CHANGED,property);

    }

}
