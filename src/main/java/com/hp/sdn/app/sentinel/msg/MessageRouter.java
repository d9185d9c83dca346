/*
 * Single-operation contract whose dispatch AbstractMessageDispatcher runs under its read lock.
 */
package com.hp.sdn.app.sentinel.msg;

public interface MessageRouter<M extends Message> {

    
    void dispatch(M msg);
    
    
}
