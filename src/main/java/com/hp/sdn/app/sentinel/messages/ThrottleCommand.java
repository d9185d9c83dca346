/*
 * Command message asking to start or stop throttling for a list of IP addresses.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.Message;
import com.hp.util.ip.IpAddress;

import java.util.List;

public class ThrottleCommand implements Message {
	public static enum Type{ START_THROTTLE, STOP_THROTTLE }
	
	private final Type ctrlType;
	private final List<IpAddress> ips;
	
	public ThrottleCommand(Type t, List<IpAddress> addrs){
		ctrlType = t;
		// Stores the caller's list reference, so later changes to that list show through
		// getDeviceList.
		ips = addrs;
	}
	
	public Type getType(){ return ctrlType;}
	public List<IpAddress> getDeviceList(){ return ips; }
}
