/*
 * Holds up to five optional database files: city, country, ISP, connection and anonymous IP. Each
 * stays null until its setter is called. Nothing here checks the files, for example whether they
 * exist.
 */
package com.bririzo.server.api.init;

import java.io.File;

public class MmdbConfiguration {

    /**
     * All five fields start null; these setters return void, so unlike the neighbouring
     * configuration classes their calls cannot be chained.
     */
    private File cityDatabase = null;
    private File countryDatabase = null;
    private File ispDatabase = null;
    private File connectionDatabase = null;
    private File anonymousIpDatabase = null;

    public File getCityDatabase() {
        return cityDatabase;
    }

    public void setCityDatabase(final File cityDatabase) {
        this.cityDatabase = cityDatabase;
    }

    public File getCountryDatabase() {
        return countryDatabase;
    }

    public void setCountryDatabase(final File countryDatabase) {
        this.countryDatabase = countryDatabase;
    }

    public File getIspDatabase() {
        return ispDatabase;
    }

    public void setIspDatabase(final File ispDatabase) {
        this.ispDatabase = ispDatabase;
    }

    public File getConnectionDatabase() {
        return connectionDatabase;
    }

    public void setConnectionDatabase(final File connectionDatabase) {
        this.connectionDatabase = connectionDatabase;
    }

    public File getAnonymousIpDatabase() {
        return anonymousIpDatabase;
    }

    public void setAnonymousIpDatabase(final File anonymousIpDatabase) {
        this.anonymousIpDatabase = anonymousIpDatabase;
    }

    @Override
    public String toString() {
        // Files that were never set print as null.
        return String.format("MmdbConfiguration{cityDatabase=%s, countryDatabase=%s, ispDatabase=%s, connectionDatabase=%s, anonymousIpDatabase=%s}", cityDatabase, countryDatabase, ispDatabase, connectionDatabase, anonymousIpDatabase);
    }
}
