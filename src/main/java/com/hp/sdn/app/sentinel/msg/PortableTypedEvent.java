package com.hp.sdn.app.sentinel.msg;

import java.io.Serializable;

public interface PortableTypedEvent<T extends Enum<?>, P extends Serializable> extends Serializable, NodeAware, Message {

   


    
    /**
     * Moment in time at which the message become happen
     * 
     * @return time of creation
     */
    long time();
    
    
    T type();
    
    P payload();
    
  
   
 

}
