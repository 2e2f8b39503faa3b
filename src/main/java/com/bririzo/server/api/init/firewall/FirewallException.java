package com.bririzo.server.api.init.firewall;

/**
 * Exception to throw when an event has no permission to be executed by the server.
 *
 * @see         Firewall
 */
public class FirewallException extends Throwable
{
    private static final long serialVersionUID = -502093398046559213L;
    
    /**
     * A checked Throwable; StaticAuthenticator passes it to handler.fail rather than throwing it.
     */
    public FirewallException(String message)
    {
        super(message);
    }
}
