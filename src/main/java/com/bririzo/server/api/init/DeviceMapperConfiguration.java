/*
 * Holds an enabled switch and a device mapper slot; setters return this so calls can be chained.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.device.DeviceMapper;

public class DeviceMapperConfiguration {

    /**
     * Starts true, so isEnabled reports true even while the mapper is still null.
     */
    private boolean enabled = true;
    private DeviceMapper deviceMapper = null;

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceMapperConfiguration setEnabled(final boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DeviceMapper getDeviceMapper() {
        return deviceMapper;
    }

    public DeviceMapperConfiguration setDeviceMapper(DeviceMapper deviceMapper) {
        this.deviceMapper = deviceMapper;
        return this;
    }
}
