/*
 * Lists tunnel events, each with a fixed readable label that getStatusString returns; for example
 * TUNNEL_UP gives "Tunnel Up" and UNKNOWN gives "Unknown".
 */
package com.hp.sdn.app.sentinel.model.dt;

/**
 *
 * Enum for holding the various events for a tunnel.
 */
public enum TunnelStatus {
    UNKNOWN("Unknown"),
    TUNNEL_CREATED("Tunnel Created"),
    TUNNEL_REMOVED("Tunnel Removed"),
    TUNNEL_CREATION_FAILED("Tunnel Creation Failed"),
    TUNNEL_UP("Tunnel Up"),
    TUNNEL_DOWN("Tunnel Down")
    ;

    private String status;
    TunnelStatus(String status) {
        this.status = status;
    }

    public String getStatusString() {
        return this.status;
    }
}
