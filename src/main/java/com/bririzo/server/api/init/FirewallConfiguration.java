/*
 * Keeps a built-in StaticAuthenticator and an optional custom authenticator.
 * getAuthenticatorOrDefault returns the custom one when it is set, and the static one otherwise.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.init.firewall.Authenticator;
import com.bririzo.server.api.init.firewall.StaticAuthenticator;

public class FirewallConfiguration {

    public final Authenticator simple = new StaticAuthenticator();
    private Authenticator authenticator = null;

    public Authenticator getAuthenticator() {
        return authenticator;
    }

    public FirewallConfiguration setAuthenticator(final Authenticator authenticator) {
        this.authenticator = authenticator;
        return this;
    }

    public Authenticator getAuthenticatorOrDefault() {
        // Setting the authenticator back to null makes this return the static one again.
        return null != authenticator ? authenticator : simple;
    }

    @Override
    public String toString() {
        return String.format("FirewallConfiguration{simple=%s, authenticator=%s}", simple, authenticator);
    }
}
