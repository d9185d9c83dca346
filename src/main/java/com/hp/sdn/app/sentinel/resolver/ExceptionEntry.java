/*
 * Holds a proxy address as both the original text and a parsed IpAddress, under an id. A random
 * UUID is used when no id is given. A parse failure is rethrown as a new IllegalArgumentException
 * that drops the original message.
 */
package com.hp.sdn.app.sentinel.resolver;

import com.hp.util.ip.IpAddress;

import java.io.Serializable;
import java.util.UUID;

public class ExceptionEntry implements Serializable
{
    private static final long serialVersionUID = 1L;
    public final String proxy;
    public final IpAddress ip;
    public final String id;

    public ExceptionEntry(String id, String proxy)
    {
        this.id = id;
        this.proxy = proxy;
        try
        {
            this.ip = IpAddress.valueOf(proxy);
        }
        catch (IllegalArgumentException iae)
        {
            throw new IllegalArgumentException("Value of proxy IP address is invalid");
        }
    }

    public ExceptionEntry(String proxy)
    {
        this(UUID.randomUUID().toString(), proxy);
    }

    @Override
    public String toString()
    {
        // The label reads "ProxyEntry", not the class name.
        return "ProxyEntry [id=" + this.id + ", proxy=" + this.proxy + ", ip=" + this.ip + "]";
    }
}
