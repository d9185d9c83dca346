/*
 * Keeps a registry from message class to an ordered set of handlers, and wraps each dispatch in
 * before, do and after hooks that subclasses supply. addMsgHandler and clearHandlers take the
 * write lock, while dispatch holds the read lock through all three hooks, so registrations wait
 * until a running dispatch finishes. Subclasses find handlers through get, which can take the read
 * lock again from inside doDispatch because the lock is reentrant.
 */
package com.hp.sdn.app.sentinel.msg;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractMessageDispatcher implements MessageRouter<Message>, MessageDispatcher {


    private final Map<Class<? extends Message>, Set<MessageHandler<? extends Message>>> handlerStore = new HashMap<>();
    private final ReadWriteLock storeLock = new ReentrantReadWriteLock();


    protected AbstractMessageDispatcher() {

    }


    @Override
    public void dispatch(Message msg) {

        // The hooks run in this order under one read lock; if one throws, finally still releases
        // the lock and the later hooks are skipped.
        storeLock.readLock().lock();
        try {
            beforeDispatch(msg);
            doDispatch(msg);
            afterDispatch(msg);
        } finally {
            storeLock.readLock().unlock();
        }

    }

    @Override
    public void addMsgHandler(Class<? extends Message> msgType, MessageHandler<? extends Message> handler) {

        storeLock.writeLock().lock();
        try {
            Set<MessageHandler<? extends Message>> handlers = handlerStore.get(msgType); 
            if (null == handlers) {
                // LinkedHashSet keeps handlers in registration order and ignores a handler that is
                // already registered for the type.
                handlers = new LinkedHashSet<>();
            }
            handlers.add(handler);
            handlerStore.put(msgType, handlers);
        } finally {
            storeLock.writeLock().unlock();
        }

    }

    @Override
    public void clearHandlers() {

        storeLock.writeLock().lock();
        try {
            handlerStore.clear();
        } finally {
            storeLock.writeLock().unlock();
        }

    }

    @Override
    public abstract void post(Message msg);

    protected abstract <M extends Message> void beforeDispatch(M msg);

    protected abstract <M extends Message> void afterDispatch(M msg);

    protected abstract <M extends Message> void doDispatch(M msg);

    /**
     * Returns the stored set itself. It tries the exact class first, then walks up the superclass
     * chain and checks the interfaces each class declares directly; the first registered set found
     * wins, and null comes back when none matches.
     */
    protected Set<MessageHandler<? extends Message>> get(Class<? extends Message> msg) {

        Set<MessageHandler<? extends Message>> h;

        storeLock.readLock().lock();
        try {

            h = handlerStore.get(msg);
            if (null != h) {
                return h;
            }

            Class<?> c = msg;
            while (c != Object.class) {
                Class<?>[] intf = c.getInterfaces();
                for (Class<?> i : intf) {
                    if (i.isAssignableFrom(c)) {
                        h = handlerStore.get(i);
                        if (null != h) {
                            return h;
                        }
                    }
                }
                c = c.getSuperclass();
            }

        } finally {
            storeLock.readLock().unlock();
        }

        return h;
    }




}
