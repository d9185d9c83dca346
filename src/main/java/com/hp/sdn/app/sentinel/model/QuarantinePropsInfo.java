/*
 * Quarantine settings with defaults: redirect addresses for blacklisted and greylisted hosts, a
 * set of allowed addresses, a response type, a server type and a TTL. Field initializers supply
 * the starting values, and each constructor overwrites the ones it takes. Every constructor ends
 * by calling initDefaultIps, which resolves the two redirect addresses against the local host.
 * Equality and hashing cover all six settings.
 */
package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.util.ip.IpAddress;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QuarantinePropsInfo implements Distributable, Serializable {

    private static final Logger logger = LoggerFactory.getLogger(QuarantinePropsInfo.class.getName());

    private static final long serialVersionUID = 1L;
    
    /**
     * The redirect constructor selects REDIRECT, while the TTL constructor and the field default
     * select NXDOMAIN.
     */
    public static enum ResponseType { REDIRECT, NXDOMAIN };
    
    /**
     * Loopback is only a fallback. It survives only for a null argument when the local host
     * lookup in initDefaultIps throws.
     */
    private IpAddress blackListredirectIp = IpAddress.valueOf("127.0.0.1");
    
    /**
     * Same loopback fallback as the blacklist address.
     */
    private IpAddress greyListredirectIp = IpAddress.valueOf("127.0.0.1");
    
    /**
     * Starts empty, and a null set passed to a constructor keeps this empty set; setAllowedIps
     * accepts null.
     */
    private Set<IpAddress> allowedIps = new HashSet<IpAddress>();
    
    private ResponseType resType = ResponseType.NXDOMAIN;

    /**
     * The default of 700 survives the no-argument and redirect constructors, which do not set ttl.
     */
    private int ttl = 700;
    
    public static enum ServerType { INTERNAL, EXTERNAL };

    /**
     * INTERNAL is the default, and only the six-argument constructor and the setter can choose
     * another value.
     */
    private ServerType serverType = ServerType.INTERNAL;
    
    /**
     * A null argument is replaced by the local host address, and a non-null one is used as given.
     * The lookup runs first even when both arguments are given. If it throws, the given arguments
     * are still applied and only a null one keeps the loopback value.
     */
    private void initDefaultIps(IpAddress blIp, IpAddress grIp) {
    	
    	try {
			String address = InetAddress.getLocalHost().getHostAddress();
			
			if(blIp == null) {
				this.blackListredirectIp = IpAddress.valueOf(address);
			}
			else {
				this.blackListredirectIp = blIp;
			}
			
			if(grIp == null) {
				this.greyListredirectIp = IpAddress.valueOf(address);
			}
			else {
				this.greyListredirectIp = grIp;
			}
		} 
		catch (UnknownHostException e) {

			// The failure is logged and not rethrown, so construction still succeeds, with
			// loopback kept for any null argument.
			logger.error("Unable to read localhost IP... using defaults", e);
			if (blIp != null) {
				this.blackListredirectIp = blIp;
			}
			if (grIp != null) {
				this.greyListredirectIp = grIp;
			}
		}
    }

    public QuarantinePropsInfo(IpAddress blIp, IpAddress grIp, Set<IpAddress> allowedIps, ResponseType resType, ServerType serverType, int ttl) {
        // Assigned before initDefaultIps, which touches only the two redirect addresses.
        if (allowedIps != null) {
            this.allowedIps = allowedIps;
        }
        // resType and serverType are taken as given, null included, and equals and hashCode both
        // tolerate nulls.
        this.resType = resType;
        this.serverType = serverType;
        this.ttl = ttl;
        
        initDefaultIps(blIp, grIp);
    }
    
    public QuarantinePropsInfo(IpAddress blIp, IpAddress grIp, Set<IpAddress> allowedIps) { // redirect
        if (allowedIps != null) {
            this.allowedIps = allowedIps;
        }
        this.resType = ResponseType.REDIRECT;
        this.serverType = ServerType.INTERNAL;
        
        // ttl is not set here, so it stays at 700.
        initDefaultIps(blIp, grIp);
    }

    public QuarantinePropsInfo(int ttl) { // NXDOMAIN
        this.resType = ResponseType.NXDOMAIN;
        this.serverType = ServerType.INTERNAL;
        this.ttl = ttl;
        
        initDefaultIps(null, null);
    }

    public QuarantinePropsInfo() { // NXDOMAIN
    	
    	// Every setting except the redirect addresses keeps its field default: NXDOMAIN, INTERNAL,
    	// an empty allowed set and a TTL of 700.
    	initDefaultIps(null, null);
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
    
    public ResponseType getResType() {
        return resType;
    }

    public void setResType(ResponseType resType) {
        this.resType = resType;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
    
	public ServerType getServerType() {
		return serverType;
	}

	public void setServerType(ServerType serverType) {
		this.serverType = serverType;
	}

	@Override
    public int hashCode() {
        int hash = 7;
        hash = 37 * hash + (this.blackListredirectIp != null ? this.blackListredirectIp.hashCode() : 0);
        hash = 37 * hash + (this.greyListredirectIp != null ? this.greyListredirectIp.hashCode() : 0);
        hash = 37 * hash + (this.allowedIps != null ? this.allowedIps.hashCode() : 0);
        hash = 37 * hash + (this.resType != null ? this.resType.hashCode() : 0);
        hash = 37 * hash + (this.serverType != null ? this.serverType.hashCode() : 0);
        // ttl enters the hash last and unchanged, so two otherwise equal settings whose ttl
        // differs by 1 have hashes that differ by 1.
        hash = 37 * hash + this.ttl;
        return hash;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(obj == null) {
            return false;
        }
        if(getClass() != obj.getClass()) {
            return false;
        }
        final QuarantinePropsInfo other = (QuarantinePropsInfo) obj;
        if((this.blackListredirectIp == null) ? (other.blackListredirectIp != null) : !this.blackListredirectIp.equals(other.blackListredirectIp)) {
            return false;
        }
        if((this.greyListredirectIp == null) ? (other.greyListredirectIp != null) : !this.greyListredirectIp.equals(other.greyListredirectIp)) {
            return false;
        }
        // Set equality holds when both sets contain the same addresses, in any order.
        if((this.allowedIps == null) ? (other.allowedIps != null) : !this.allowedIps.equals(other.allowedIps)) {
            return false;
        }
        if((this.resType == null) ? (other.resType != null) : !this.resType.equals(other.resType)) {
            return false;
        }
        if((this.serverType == null) ? (other.serverType != null) : !this.serverType.equals(other.serverType)) {
            return false;
        }
        if(this.ttl != other.ttl) {
            return false;
        }
        return true;
    }
    
    public String toDebugString() {
        
        StringBuilder sb = new StringBuilder("Quarantine Properties (debug):");
        
        // Labels and values are joined in this order, with no delimiter between a value and the
        // next label.
        sb.append("blackListredirectIp - ").append(this.blackListredirectIp)
        		.append("greyListredirectIp - ").append(this.greyListredirectIp)
        		.append("allowedIps - ").append(this.allowedIps)
        		.append("resType - ").append(this.resType)
        		.append("ttl - ").append(this.ttl)
        		.append("serverType - ").append(this.serverType);

        return sb.toString();
    }
}
