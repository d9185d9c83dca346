package com.hp.sdn.app.sentinel.resolver;

import com.google.common.net.InetAddresses;

import java.net.InetAddress;

/**
 * An IPv4 or IPv6 address with a prefix length, such as "10.0.0.0/8". An address given without a
 * prefix stands for itself alone and gets the full length, /32 or /128.
 */
public final class CIDRNotation
{
    private final InetAddress address;
    private final int prefixLength;

    private CIDRNotation(InetAddress address, int prefixLength)
    {
        this.address = address;
        this.prefixLength = prefixLength;
    }

    /**
     * Returns null for anything that is not an address or address/prefix, such as a DNS name or a
     * prefix longer than the address.
     */
    public static CIDRNotation fromString(String cidr)
    {
        if (cidr == null)
        {
            return null;
        }
        String[] parts = cidr.split("/", -1);
        if (parts.length > 2 || !InetAddresses.isInetAddress(parts[0]))
        {
            return null;
        }
        InetAddress address = InetAddresses.forString(parts[0]);
        int maxLength = address.getAddress().length * 8;
        int prefixLength = maxLength;
        if (parts.length == 2)
        {
            if (!parts[1].matches("\\d{1,3}") || Integer.parseInt(parts[1]) > maxLength)
            {
                return null;
            }
            prefixLength = Integer.parseInt(parts[1]);
        }
        return new CIDRNotation(address, prefixLength);
    }

    @Override
    public String toString()
    {
        return InetAddresses.toAddrString(address) + "/" + prefixLength;
    }
}
