/*
 * Message reporting a tunnel's health, up or down, together with a datapath id, all set at
 * construction.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.of.lib.dt.DataPathId;
import com.hp.sdn.app.sentinel.model.Tunnel;
import com.hp.sdn.app.sentinel.msg.Message;

public class TunnelHeartBeatMsg implements Message {
	
	public TunnelHeartBeatMsg(Tunnel tunnel, TunnelHealth health, DataPathId dpId) {
		this.tunnel = tunnel;
		this.health = health;
		this.dpid = dpId;
	}
	
	public Tunnel getTunnel() {
		return tunnel;
	}

	public TunnelHealth getTunnelHealth() {
		return health;
	}
	
	public DataPathId getDpid() {
		return dpid;
	}
	
	private final Tunnel tunnel;
	private final TunnelHealth health;
	/**
	 * Unlike the other fields this is not final, though nothing in this class reassigns it.
	 */
	private DataPathId dpid; 
	public enum TunnelHealth {Tunnel_Up, Tunnel_Down};
}
