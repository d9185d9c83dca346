/*
 * Base for serializable typed events: time, type and payload are fixed at construction, and the
 * two-argument constructor stamps the current wall-clock milliseconds. Only the source Node can
 * change, through setNode after creation. toString shows the timestamp as a Joda LocalDateTime in
 * the JVM's default zone.
 */
package com.hp.sdn.app.sentinel.msg;

import com.google.common.base.Objects;
import com.hp.util.dcord.Node;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public abstract class AbstractPortableEvent<T extends Enum<?>, P extends Serializable> implements PortableTypedEvent<T, P> {


    private static final long serialVersionUID = 1L;

    private final long ts;
    private final T type;
    private final P payload;

    /**
     * Null until setNode is called; toString prints it as sourcenode.
     */
    private Node node;

    public AbstractPortableEvent(long ts, T type, P payload ) {
        this.ts = ts;
        this.type = type;
        this.payload = payload;
    }

    public AbstractPortableEvent(T type, P payload) {
        this(System.currentTimeMillis(),type,payload);
    }

    @Override
    public T type() {
        return type;
    }

    @Override
    public P payload() {
        return payload;
    }

    @Override
    public long time() {
        return ts;
    }

    @Override
    public void setNode(Node node) {
        this.node = node;

    }

    @Override
    public Node getNode() {
        return node;
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this)
                .add("time", new LocalDateTime(ts))
                .add("type", type())
                .add("payload", payload())
                .add("sourcenode", node)
                .toString();
    }

}
