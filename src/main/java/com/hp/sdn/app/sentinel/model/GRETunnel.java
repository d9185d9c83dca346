package com.hp.sdn.app.sentinel.model;

import com.hp.util.ip.IpAddress;

/**
 * A data structure which reflects a GRE tunnel.
 */
public class GRETunnel extends AbstractTunnel {

    private static final long serialVersionUID = 1L;
    /**
     * Every GRETunnel reports tunnel type SI and encapsulation GRE. No constructor changes these.
     */
    private final TunnelType tunType = TunnelType.SI;
    private final EncapType encapType = EncapType.GRE;
    private int ctrlVLANId;

    /** Construct an empty tunnel. */
    public GRETunnel() {
    }

    /** Construct an exist tunnel entry.*/
    public GRETunnel(final IpAddress localIp, final IpAddress remoteIp, final int key, final long port,
            final int ctrlId) {
        // The controller VLAN id is stored only here. The empty constructor leaves it at 0.
        super(localIp, remoteIp, key, port);
        this.ctrlVLANId = ctrlId;
    }

    @Override
    public TunnelType tunnelType() {
        return tunType;
    }

    @Override
    public EncapType encapType() {
        return encapType;
    }

    public int getControllerVlanId() {
        return ctrlVLANId;
    }
}
