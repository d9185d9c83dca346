/*
 * Immutable pair of IP and MAC address for an end point, and both Serializable and Distributable.
 * Equality and hash depend on the two addresses only, so an equal pair names the same entry, for
 * example in a set.
 */
package com.hp.sdn.app.sentinel.model.dt;

import com.hp.api.Distributable;
import com.hp.util.ip.IpAddress;
import com.hp.util.ip.MacAddress;

import java.io.Serializable;
import java.util.Objects;

/**
 * An end point, by IP and MAC address, that is disabled. Equal addresses make equal entries.
 */
public class DisabledEndpointInfo implements Distributable, Serializable {
    private static final long serialVersionUID = 1L;

    private final IpAddress ipAddress;
    private final MacAddress macAddress;

    public DisabledEndpointInfo(IpAddress ipAddress, MacAddress macAddress) {
        this.ipAddress = ipAddress;
        this.macAddress = macAddress;
    }

    public IpAddress getIpAddress() {
        return ipAddress;
    }

    public MacAddress getMacAddress() {
        return macAddress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ipAddress, macAddress);
    }

    @Override
    public boolean equals(Object obj) {
        // Comparing by getClass means a subclass instance is never equal to this class, even with
        // the same addresses.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DisabledEndpointInfo other = (DisabledEndpointInfo) obj;
        // Objects.equals treats two nulls as equal, so two entries with the same IP and no MAC
        // compare equal.
        return Objects.equals(ipAddress, other.ipAddress) && Objects.equals(macAddress, other.macAddress);
    }

    @Override
    public String toString() {
        return "DisabledEndpointInfo [ip=" + ipAddress + ", mac=" + macAddress + "]";
    }
}
