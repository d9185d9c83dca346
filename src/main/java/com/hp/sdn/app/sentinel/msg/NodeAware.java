/*
 * Lets an object carry a Node that is set after creation and read back.
 */
package com.hp.sdn.app.sentinel.msg;

import com.hp.util.dcord.Node;

public interface NodeAware {

    
    void setNode(Node node);
    
    
    Node getNode();
    
    
}
