package com.hp.sdn.app.sentinel.msg;

public interface Message {



    
    /**
     * Phantom interface for base typed message.
     * 
     * All message hierarchy implements Message
     */


}
