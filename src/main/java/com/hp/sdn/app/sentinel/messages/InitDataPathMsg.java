/*
 * Message pairing a datapath id with its DataPathInfo; both references are final, set once in the
 * constructor and returned by plain getters.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.of.lib.dt.DataPathInfo;
import com.hp.sdn.app.sentinel.msg.Message;

public class InitDataPathMsg implements Message {
    private final DataPathId dpid;
    private final DataPathInfo dpinfo;
    
    public InitDataPathMsg(DataPathId dpid, DataPathInfo dpinfo) {
        this.dpid = dpid;
        this.dpinfo = dpinfo;
    }
    
    public DataPathId getDpid() {
        return dpid;
    }

    public DataPathInfo getDpinfo() {
        return dpinfo;
    }
    
}
