/*
 * Turns a user-agent string and request headers into DeviceInformation.
 */
package com.bririzo.server.api.device;

import com.bririzo.server.api.struct.CollectionMultiMap;

public interface DeviceMapper {

    DeviceInformation map(String userAgent, CollectionMultiMap<String, String> headers);
}
