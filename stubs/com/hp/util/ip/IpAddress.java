// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.ip;

import com.google.common.net.InetAddresses;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/**
 * Stand-in for the SDN controller's IP address type (the host cannot be had here): an IPv4 or
 * IPv6 address, parsed without any name lookup.
 */
public final class IpAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Family { IPv4, IPv6 }

    /** The IPv4 address 0.0.0.0, used when no address is known. */
    public static final IpAddress UNDETERMINED_IPv4 = valueOf(new byte[4]);

    private final byte[] bytes;

    private IpAddress(byte[] bytes) {
        this.bytes = bytes;
    }

    /**
     * Parses an IP literal such as "10.0.0.1" or "fe80::1".
     *
     * @throws IllegalArgumentException if the text is not an IP literal
     */
    public static IpAddress valueOf(String address) {
        return new IpAddress(InetAddresses.forString(address).getAddress());
    }

    /**
     * @throws IllegalArgumentException unless given 4 or 16 bytes
     */
    public static IpAddress valueOf(byte[] address) {
        try {
            return new IpAddress(InetAddress.getByAddress(address).getAddress());
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("Invalid address length " + address.length, e);
        }
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public Family getFamily() {
        return bytes.length == 4 ? Family.IPv4 : Family.IPv6;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof IpAddress && Arrays.equals(bytes, ((IpAddress) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        try {
            return InetAddresses.toAddrString(InetAddress.getByAddress(bytes));
        } catch (UnknownHostException e) {
            throw new IllegalStateException(e);
        }
    }
}
