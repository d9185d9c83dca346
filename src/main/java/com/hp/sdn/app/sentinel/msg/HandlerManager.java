/*
 * Contract for registering handlers per message class and clearing them all.
 */
package com.hp.sdn.app.sentinel.msg;

public interface HandlerManager {

    
    void addMsgHandler(Class<? extends Message> msgType, MessageHandler<? extends Message> handler);
    
    void clearHandlers();
    
    
  

}
