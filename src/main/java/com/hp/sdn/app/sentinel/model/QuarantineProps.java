/*
 * Mutable quarantine settings for one user id: blacklist and greylist redirect addresses, allowed
 * addresses, response type, server type and TTL, using the enums of QuarantinePropsInfo. The user
 * id goes to the superclass, and getId is built from the uid it exposes. Unlike
 * QuarantinePropsInfo, this class gives no field a default.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Id;
import com.hp.util.ip.IpAddress;

import java.util.Set;

public class QuarantineProps extends AbstractTransportable<QuarantineProps, String> {

    private static final long serialVersionUID = -1138038917265589137L;
    
    private IpAddress blackListredirectIp;
    
    private IpAddress greyListredirectIp;
    
    private Set<IpAddress> allowedIps;
    
    private QuarantinePropsInfo.ResponseType resType;
    
    private QuarantinePropsInfo.ServerType serverType;

    private int ttl;

    public QuarantineProps(String usrDbId, IpAddress blIp, IpAddress grIp, Set<IpAddress> allowedIps, QuarantinePropsInfo.ResponseType resType, int ttl) {
        // The same user id is passed as both superclass arguments.
        super(usrDbId, usrDbId);
        this.blackListredirectIp = blIp;
        this.greyListredirectIp = grIp;
        // Stores the caller's set reference as given.
        this.allowedIps = allowedIps;
        this.resType = resType;
        // This constructor leaves serverType null.
        this.ttl = ttl;
    }
    
    public QuarantineProps(String usrDbId, IpAddress blIp, IpAddress grIp, Set<IpAddress> allowedIps, QuarantinePropsInfo.ResponseType resType, QuarantinePropsInfo.ServerType svrType, int ttl) {
    	// Runs the six-argument constructor first, then adds the server type.
    	this(usrDbId, blIp, grIp, allowedIps, resType, ttl);
    	this.serverType = svrType;
    }

    public QuarantineProps(String usrDbId) {
        // All settings stay null, and ttl stays 0, until the setters are called.
        super(usrDbId, usrDbId);
    }

    public IpAddress getBlackListredirectIp() {
        return blackListredirectIp;
    }

    public void setBlackListredirectIp(IpAddress blIp) {
        this.blackListredirectIp = blIp;
    }

    public IpAddress getGreyListredirectIp() {
        return greyListredirectIp;
    }

    public void setGreyListredirectIp(IpAddress grIp) {
        this.greyListredirectIp = grIp;
    }

    public Set<IpAddress> getAllowedIps() {
        return allowedIps;
    }

    public void setAllowedIps(Set<IpAddress> allowedIps) {
        this.allowedIps = allowedIps;
    }
    
    public QuarantinePropsInfo.ResponseType getResType() {
        return resType;
    }

    public void setResType(QuarantinePropsInfo.ResponseType resType) {
        this.resType = resType;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }

    public QuarantinePropsInfo.ServerType getServerType() {
		return serverType;
	}

	public void setServerType(QuarantinePropsInfo.ServerType serverType) {
		this.serverType = serverType;
	}

	@Override
    public Id<QuarantineProps, String> getId() {
        // The id wraps uid() from the superclass rather than a field of this class.
        return Id.valueOf(uid());
    }
    
}
