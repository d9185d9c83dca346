/*
 * Repository message announcing a newly added datapath, carrying its id, a DpInfo and a
 * DataPathInfo; its sub-type is fixed at DATAPATH_ADDED.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.of.lib.dt.DataPathInfo;
import com.hp.sdn.app.sentinel.model.DpInfo;

public class DataPathAddedRepoMsg extends RepositoryMessage {
    private static final long serialVersionUID = 1L;
    private final MsgType subType = MsgType.DATAPATH_ADDED;
    
    private final DpInfo dpn;
    private final DataPathId dpid;
    /**
     * Transient, so Java serialisation skips it: a deserialised copy returns null from
     * getDataPathInfo while the other fields survive.
     */
    private final transient DataPathInfo dpinfo;
    
    public DataPathAddedRepoMsg(DpInfo dpnfo, DataPathId dpid, 
            DataPathInfo dpinfo) {
        super();
        dpn = dpnfo;
        this.dpid = dpid;
        this.dpinfo = dpinfo;
    }
    
    
    public DpInfo getDpInfo() {
        return dpn;
    }

    public DataPathId getDpid() {
        return dpid;
    }


    public DataPathInfo getDataPathInfo() {
        return dpinfo;
    }


    @Override
    public MsgType subType() {
        return subType;
    }
}
