package com.hp.sdn.app.sentinel.model;

import com.hp.api.Distributable;
import com.hp.util.ip.IpAddress;

import java.io.Serializable;

/**
 * Base class for Tunnels.
 */
public abstract class AbstractTunnel implements Distributable, Serializable, Tunnel {

    private static final long serialVersionUID = 1L;

    private IpAddress localIp;
    private IpAddress remoteIp;
    private int key;
    private long port;


    /**
     * The no-argument constructor leaves both addresses null and the key and port at zero.
     * GRETunnel uses it to build an empty tunnel.
     */
    public AbstractTunnel() {
    }

    /**
     * Construct tunnel entry.
     * @param localIp Local ip address.
     * @param remoteIp Remote ip address.
     * @param key Tunnel key.
     * @param port Tunnel port
     */
    public AbstractTunnel(IpAddress localIp, IpAddress remoteIp, int key, long port) {
        this.localIp = localIp;
        this.remoteIp = remoteIp;
        this.key = key;
        this.port = port;
    }

    @Override
    public IpAddress localIp() {
        return this.localIp;
    }

    @Override
    public IpAddress remoteIp() {
        return this.remoteIp;
    }

    @Override
    public int key() {
        return this.key;
    }

    @Override
    public long port() {
        return this.port;
    }

    /**
     * Subclasses fix the tunnel and encapsulation types. This base class holds only the endpoint
     * addresses, the key and the port.
     */
    @Override
    public abstract TunnelType tunnelType();

    @Override
    public abstract EncapType encapType();
}
