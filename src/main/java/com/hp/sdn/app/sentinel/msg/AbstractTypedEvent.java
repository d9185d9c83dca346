/*
 * Holds a timestamp, an enum type and a payload fixed at construction. Unlike
 * AbstractPortableEvent, it needs no Serializable payload and carries no Node; the two-argument
 * constructor uses System.currentTimeMillis.
 */
package com.hp.sdn.app.sentinel.msg;

public class AbstractTypedEvent<T extends Enum<?>, P> implements TypedEvent<T, P> {

    
    private final long ts;
    private final T type;
    private final P payload;
    
    public AbstractTypedEvent(long ts, T type, P payload) {
        this.ts = ts;
        this.type = type;
        this.payload = payload;
    }
    
    public AbstractTypedEvent(T type, P payload) {
        this(System.currentTimeMillis(), type,payload);
    }
    
    
    @Override
    public long time() {
        return ts;
    }

    @Override
    public T type() {
        return type;
    }

    @Override
    public P payload() {
        return payload;
    }

    
}
