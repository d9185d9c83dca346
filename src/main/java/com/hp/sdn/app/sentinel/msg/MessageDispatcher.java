/*
 * Adds post, a send operation, to the HandlerManager registration methods.
 */
package com.hp.sdn.app.sentinel.msg;

public interface MessageDispatcher extends HandlerManager {

    
    void post(Message msg);
    

}
