/*
 * Tests that one Extension can set the feature, failToWrite and http settings of a ServerContainer
 * and that they read back. Geo can be given either a driver name or a runtime GeoLocator, and in
 * the second case the driver reads "runtime". failToWrite's handler is called with a rule, an
 * event and a result handler. The http settings appear first in toString.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.Extension;
import com.bririzo.server.api.RecordingHandler;
import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.geo.GeoLocator;
import com.bririzo.server.api.init.toolkit.ServerToolkit;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.net.InetAddress;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ServerContainerTest {

    @Test
    void extensionConfiguresFeaturesAndFailToWrite() {
        ServerToolkit toolkit = new ServerToolkit() {
        };
        ServerContainer server = new ServerContainer(new File("data"), new File("work"), new File("config"), toolkit);
        GeoLocator locator = ip -> null;
        File city = new File("city.mmdb");
        Extension extension = container -> {
            container.features.geo.setDriver("maxmind");
            container.features.geo.mmdb.setCityDatabase(city);
            // setEnabled returns the device settings, so setDeviceMapper chains on them.
            container.features.devices.setEnabled(false).setDeviceMapper((userAgent, headers) -> null);
            container.features.proxy_trust.setTrustVerifier(InetAddress::isLoopbackAddress);
            container.failToWrite.setHandler((rule, event, handler) -> handler.fail(new Exception(event.getName())));
            container.http.setWorkers(3);
        };
        extension.apply(server);

        assertSame(toolkit, server.toolkit);
        assertEquals("maxmind", server.features.geo.getDriver());
        // Naming a driver leaves the runtime locator null.
        assertNull(server.features.geo.getRuntimeLocator());
        server.features.geo.setDriver(locator);
        assertEquals("runtime", server.features.geo.getDriver());
        assertSame(locator, server.features.geo.getRuntimeLocator());
        assertSame(city, server.features.geo.mmdb.getCityDatabase());
        assertTrue(server.features.proxy_trust.getTrustVerifier().isTrusted(InetAddress.getLoopbackAddress()));

        RecordingHandler handler = new RecordingHandler();
        // The rule may be null here, since this handler reads only the event name.
        server.failToWrite.getHandler().handle(null, new EventContainer("lost"), handler);
        assertEquals("lost", handler.result);
        // The http settings print first, showing the 3 workers set in the extension.
        assertTrue(server.toString().startsWith("ServerContainer{http=HttpConfiguration{workers=3}, pipelines="));
    }
}
