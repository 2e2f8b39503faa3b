package com.bririzo.server.api.init.proxy;

import java.net.InetAddress;

/**
 * Functional interface to determine if a remote IP is trusted by a service
 * (a reverse proxy already authenticates / see valid remote IPs included in CIDR).
 */
@FunctionalInterface
public interface ProxyTrustVerifier
{
    /**
     * Determines if an IP address is marked as a trusted one, meaning that the host relies on
     * the source inet address to authenticate it.
     *
     * @param address inet address of the connector
     * @return {@code true} if relying on IP source, otherwise {@code false}
     */
    boolean isTrusted(InetAddress address);
}
