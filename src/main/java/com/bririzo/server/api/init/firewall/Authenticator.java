package com.bririzo.server.api.init.firewall;

import com.picoff.commons.functional.ProcedureResultHandler;

/**
 * An Authenticator checks if a firewall authorize a given request for an event to perform its processing.
 * An Authenticator can test any kind of request, meaning you can process the headers, the query, the body, ...
 * <br /><br />
 * It is important to note that an Authenticator is applied only if an Event name is bound to it through a Firewall,
 * meaning an Authenticator may choose does not act on its way if the event received is not recognized in the firewall.
 * To do so, it has to check if it contains the key EventContainer#getName() in the rule mapping provided to the Firewall.
 *
 * @see         Firewall
 */
@FunctionalInterface
public interface Authenticator
{
    /**
     * The result is reported only through the handler; StaticAuthenticator calls succeed or fail
     * exactly once on every path.
     */
    void test(FirewallContext firewallContext, ProcedureResultHandler handler);
}
