/*
 * Groups the geo, device mapper and proxy trust settings as public final fields, each created once
 * with the object.
 */
package com.bririzo.server.api.init;

public class FeatureConfiguration {

    public final GeoConfiguration geo = new GeoConfiguration();
    public final DeviceMapperConfiguration devices = new DeviceMapperConfiguration();
    public final TrustedProxyConfiguration proxy_trust = new TrustedProxyConfiguration();
}
