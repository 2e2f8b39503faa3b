/*
 * Read-only location record for an address: country, city, coordinates, continent, network
 * provider, connection and anonymity fields, as boxed or string values.
 */
package com.bririzo.server.api.geo;

import java.io.Serializable;

public interface GeoLocation extends Serializable {

    String getCountryIso();

    Integer getCountryId();

    String getCityName();

    Integer getCityId();

    Double getLatitude();

    Double getLongitude();

    String getContinentIso();

    String getIsp();

    String getIspOrg();

    String getConnectionType();

    String getAnonymousType();
}
