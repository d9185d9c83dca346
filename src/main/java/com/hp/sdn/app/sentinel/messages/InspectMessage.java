/*
 * Message asking for a datapath to be inspected. It names the datapath, the inspection mode (OF or
 * SI) and a Tunnel, all final and read through the accessors dpid, type and tunnel.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.model.Tunnel;
import com.hp.sdn.app.sentinel.msg.Message;

public class InspectMessage implements Message {

    private final DataPathId dpid;
    private final INSPECTION_TYPE mode;
    private final Tunnel tun;
    
    public enum INSPECTION_TYPE {
        OF, SI
    };
    
    public InspectMessage(DataPathId dpid, INSPECTION_TYPE type, Tunnel tun) {
        super();
        this.dpid = dpid;
        this.mode = type;
        this.tun = tun;
    }

    public DataPathId dpid() {
        return dpid;
    }

    public INSPECTION_TYPE type() {
        return mode;
    }

    public Tunnel tunnel() {
        return tun;
    }
}
