/*
 * Narrows Handler to Message subtypes so dispatchers can store handlers per class.
 */
package com.hp.sdn.app.sentinel.msg;

public interface MessageHandler<M extends Message> extends Handler<M> {

    
    @Override
    void handle(M msg);
}
