/*
 * Repository message reporting that a datapath has disconnected, carrying its id and an IP
 * address. Its sub-type is fixed at DATAPATH_DISCONNECTED, and it also implements Distributable
 * beyond what RepositoryMessage declares.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.api.Distributable;
import com.hp.of.lib.dt.DataPathId;
import com.hp.util.ip.IpAddress;

public class DpDisconnectedRepoMsg extends RepositoryMessage implements Distributable {
    private static final long serialVersionUID = 1L;
    private final MsgType st = MsgType.DATAPATH_DISCONNECTED;
    private final DataPathId dpid;
    private final IpAddress ip;
    
    public DpDisconnectedRepoMsg(DataPathId dpid, IpAddress ip) {
        super();
        this.dpid = dpid;
        this.ip = ip;
    }
    
    @Override
    public MsgType subType() {
        return st;
    }


    public DataPathId getDpid() {
        return dpid;
    }


    public IpAddress getIp() {
        return ip;
    }
}
