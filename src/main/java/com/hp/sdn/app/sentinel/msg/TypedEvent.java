package com.hp.sdn.app.sentinel.msg;

public interface TypedEvent<T extends Enum<?>, P> extends Message {

    
    /**
     * Moment in time at which the message become happen
     * 
     * @return time of creation
     */
    long time();
    
    
    T type();
    
    P payload();
    
    
}
