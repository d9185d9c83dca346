/*
 * Portable event signalling an email configuration change. Besides the string payload it carries
 * two optional settings: a destination node IP, null until set, and a failback flag, false until
 * set. Only their setters change them, because the constructor takes just the type and payload.
 */
package com.hp.sdn.app.sentinel.messages;

import com.hp.sdn.app.sentinel.msg.AbstractPortableEvent;
import com.hp.util.ip.IpAddress;

public class EmailConfigEvent extends AbstractPortableEvent<EmailConfigEvent.Type, String> {

    private static final long serialVersionUID = 1L;

	public EmailConfigEvent(Type e, String payload) {
        super(e, payload);
    }

	public enum Type {
        EMAIL_CONFIG_CHANGED
    }
	
	private boolean onFailback=false;
	public IpAddress getDestNodeIP() {
		return destNodeIP;
	}

	public void setDestNodeIP(IpAddress destNodeIP) {
		this.destNodeIP = destNodeIP;
	}


	private IpAddress destNodeIP =null;
	
	public void setOnFailback(boolean onFailback){
		this.onFailback=onFailback;
	}
	
	public boolean isOnFailback(){
		return onFailback;
	}
}
