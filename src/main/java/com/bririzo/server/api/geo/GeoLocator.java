/*
 * Single-method lookup from an IP address to its GeoLocation, usable as a lambda.
 */
package com.bririzo.server.api.geo;

import java.net.InetAddress;

@FunctionalInterface
public interface GeoLocator {

    GeoLocation getLocation(final InetAddress ip);
}
