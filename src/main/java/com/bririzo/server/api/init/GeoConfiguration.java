/*
 * Geo lookup settings: MMDB file paths plus a driver, given either as a name or as a runtime
 * locator object.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.geo.GeoLocator;

public class GeoConfiguration {

    public final MmdbConfiguration mmdb = new MmdbConfiguration();
    private String driver = null;
    private GeoLocator runtimeLocator = null;

    public String getDriver() {
        return driver;
    }

    public void setDriver(final String driver) {
        this.driver = driver;
    }

    /**
     * Stores the locator and sets the driver name to "runtime"; a later string setDriver changes
     * the name but leaves the stored locator in place.
     */
    public void setDriver(final GeoLocator driver) {
        this.runtimeLocator = driver;
        this.driver = "runtime";
    }

    public GeoLocator getRuntimeLocator() {
        return runtimeLocator;
    }

    @Override
    public String toString() {
        return String.format("GeoConfiguration{mmdb=%s, driver='%s'}", mmdb, driver);
    }
}
