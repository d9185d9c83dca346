package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;
import com.hp.sdn.app.sentinel.resolver.ExceptionEntry;

public class ExceptionEntryEvent extends AbstractPortableEvent<ExceptionEntryEvent.Type, ExceptionEntry> {
    private static final long serialVersionUID = 1L;
    /**
     * Only the two-entry constructor sets this field. Every event built with the type-and-payload
     * constructor has null here, even when its type is MODIFIED.
     */
    public final ExceptionEntry original;

    public ExceptionEntryEvent(Type type, ExceptionEntry payload) {
        super(type, payload);
        original = null;
    }

    // Constructor for MODIFIED Event
    public ExceptionEntryEvent(final ExceptionEntry orig, final ExceptionEntry modified) {
        super(Type.MODIFIED, modified);
        // Original ExceptionEntry that was modified - MODIFIED Event only!
        original = orig;
    }

    public enum Type {
        ADDED, DELETED, MODIFIED
    }

    // Original ExceptionEntry that was modified - MODIFIED Event only!
    public ExceptionEntry getOriginal() {
        return original;
    }
}
