package com.hp.sdn.app.sentinel.model;

import com.hp.util.ip.IpAddress;

/**
 * Tunnel endpoints, GRE key, port and the kind of tunnel. The port is a long while the key is an
 * int.
 */
public interface Tunnel {

    enum TunnelType { TAP, SI, MIRROR };
    enum EncapType { UDP, GRE };
    /**
     * Returns the local IP address of the tunnel.
     *
     * @return the local IP address
     */
    public IpAddress localIp();

    /**
     * Returns the remote IP address of the tunnel.
     *
     * @return the remote IP address
     */
    public IpAddress remoteIp();

    /**
     * Returns the GRE key setting for this tunnel.
     * @return the GRE key
     */
    public int key();

    /**
     * Returns the IP port number of the tunnel.
     * @return the port number
     */
    public long port();

    public TunnelType tunnelType();

    public EncapType encapType();

}
