/*
 * Immutable, serializable pair of an interface index and a port number, identified by the
 * interface index alone.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;

import java.io.Serializable;

public class PortInfo implements Distributable, Serializable {

    
    private static final long serialVersionUID = 1L;
    
    private final int portIfIndex;
    private final int portNum;

    public PortInfo(int portIfIndex, int portNum) {
        this.portIfIndex = portIfIndex;
        this.portNum = portNum;
    }

    public int getPortIfIndex() {
        return portIfIndex;
    }
    
    public int getPortNum() {
        return portNum;
    }
    
    @Override
    public int hashCode() {
        int hash = 7;
        // portNum is ignored here and in equals: ports (5, 1) and (5, 2) are equal and both hash
        // to 19 * 7 + 5 = 138.
        hash = 19 * hash + this.portIfIndex;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PortInfo other = (PortInfo) obj;
        if (this.portIfIndex != other.portIfIndex) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return  "Port{" + "portIfIndex=" + portIfIndex + ", portNum=" + portNum + '}';
    }
}
