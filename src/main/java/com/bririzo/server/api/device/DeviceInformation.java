/*
 * Describes a client's device, operating system, browser and web view as strings, plus a generic
 * flag.
 */
package com.bririzo.server.api.device;

public interface DeviceInformation {

    String deviceVendor();

    String deviceModel();

    String deviceCategory();

    String osName();

    String osVersion();

    String browserName();

    String browserVersion();

    String webView();

    boolean isGeneric();

}
