/*
 * Callback contract: handle takes one message of type E.
 */
package com.hp.sdn.app.sentinel.msg;

public interface Handler<E> {

    
    void handle(E msg);
}
