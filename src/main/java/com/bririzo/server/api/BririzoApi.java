/*
 * Builds a display version from the package's Implementation-Version manifest attribute: "v" plus
 * that value, or "DEV-SNAPSHOT" when it is absent or empty.
 */
package com.bririzo.server.api;

public class BririzoApi {
    public static String version() {
        Package mainPackage = BririzoApi.class.getPackage();
        String implementationVersion = mainPackage.getImplementationVersion();
        if (null == implementationVersion || implementationVersion.isEmpty()) {
            return "DEV-SNAPSHOT";
        }
        return "v" + implementationVersion;
    }
}
