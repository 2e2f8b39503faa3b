/*
 * Wraps an InetAddress for a request as given, with no check or change, and prints it in a fixed
 * format.
 */
package com.bririzo.server.api.init.firewall;

import java.net.InetAddress;

/**
 * The remote address of a request, stored as given.
 */
public class RemoteAddress
{
    /**
     * May be null; the constructor does not check it.
     */
    private final InetAddress address;
    
    public RemoteAddress(InetAddress address)
    {
        this.address = address;
    }
    
    public InetAddress getAddress()
    {
        return this.address;
    }
    
    @Override
    public String toString()
    {
        return String.format("RemoteAddress{address=%s}", this.address);
    }
}
