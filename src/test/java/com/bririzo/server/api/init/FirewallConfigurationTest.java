/*
 * Tests the default StaticAuthenticator of the firewall, and replacing it. check builds a request
 * whose query holds the given keys under "key", runs the current authenticator and returns what
 * RecordingHandler recorded: "succeed" or the failure message. Events with no keys registered
 * pass. Events with keys fail with "Missing key" when no key is sent, and with "Unauthorized" when
 * none of the keys sent matches.
 */
package com.bririzo.server.api.init;

import com.bririzo.server.api.RecordingHandler;
import com.bririzo.server.api.RequestContext;
import com.bririzo.server.api.event.EventContainer;
import com.bririzo.server.api.init.firewall.Authenticator;
import com.bririzo.server.api.init.firewall.FirewallContext;
import com.bririzo.server.api.init.firewall.StaticAuthenticator;
import com.bririzo.server.api.struct.CollectionMultiMap;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class FirewallConfigurationTest {

    private final ServerContainer server = new ServerContainer(null, null, null, null);

    private String check(String eventName, String... keys) {
        CollectionMultiMap<String, String> query = new CollectionMultiMap<>();
        if (keys.length > 0) {
            query.put("key", List.of(keys));
        }
        RecordingHandler handler = new RecordingHandler();
        server.firewall.getAuthenticatorOrDefault()
                .test(new FirewallContext(new EventContainer(eventName), new RequestContext(null, null, query)), handler);
        return handler.result;
    }

    @Test
    void staticAuthenticatorGuardsEventsByKey() {
        StaticAuthenticator authenticator = (StaticAuthenticator) server.firewall.getAuthenticatorOrDefault();
        // addKey returns the authenticator, so both keys are registered for "purchase" and either
        // one is accepted.
        authenticator.addKey("purchase", "a").addKey("purchase", "b");

        assertEquals("succeed", check("view"));
        assertEquals("Missing key", check("purchase"));
        assertEquals("Unauthorized", check("purchase", "wrong"));
        // One matching key among several sent is enough.
        assertEquals("succeed", check("purchase", "wrong", "b"));

        authenticator.clear();
        // After clear, "purchase" with the formerly valid key "a" is refused as Unauthorized,
        // while "view" still passes.
        assertEquals("Unauthorized", check("purchase", "a"));
        assertEquals("succeed", check("view"));
    }

    @Test
    void aSetAuthenticatorReplacesTheDefault() {
        Authenticator refuseAll = (context, handler) -> handler.fail(new Exception("closed"));
        // setAuthenticator takes the place of the default, and getAuthenticatorOrDefault then
        // returns the given instance.
        server.firewall.setAuthenticator(refuseAll);
        assertSame(refuseAll, server.firewall.getAuthenticatorOrDefault());
        assertEquals("closed", check("view"));
    }
}
