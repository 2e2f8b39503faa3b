/*
 * Tests Context as a map of ScalarValue entries, and the context settings held by a
 * ServerContainer. mergeOther copies only the entries its predicate accepts and skips those
 * holding a null value. It returns true only when the map changes. The server's context settings
 * keep the session loaders, the session repository and the identity loaders as they were given.
 */
package com.bririzo.server.api.context;

import com.bririzo.server.api.ScalarValue;
import com.bririzo.server.api.init.ServerContainer;
import org.junit.jupiter.api.Test;

import java.time.Instant;
import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ContextTest {

    @Test
    void mergeOtherFiltersSkipsNullsAndDetectsChanges() {
        Context context = new Context("session-1");
        ScalarValue one = new ScalarValue(1);
        Map<String, ScalarValue> values = new HashMap<>();
        values.put("kept", one);
        values.put("filtered", new ScalarValue(2));
        values.put("holdsNull", new ScalarValue(null));

        // Returns true because "kept" was added; "filtered" is refused by the predicate and
        // "holdsNull" is skipped for its null value.
        assertTrue(context.mergeOther((k, v) -> !k.equals("filtered"), values));
        assertEquals(Map.of("kept", one), context);
        // Merging the very same instance again changes nothing, so the result is false.
        assertFalse(context.mergeOther((k, v) -> true, Map.of("kept", one)));
        // A fresh ScalarValue(1) counts as a change even though the stored one also holds 1,
        // whereas the same instance above did not.
        assertTrue(context.mergeOther((k, v) -> true, Map.of("kept", new ScalarValue(1))));

        // A plain put keeps a null-holding value, unlike mergeOther; removeNullValues is what
        // drops it.
        context.put("cleared", new ScalarValue(null));
        context.removeNullValues();
        assertFalse(context.containsKey("cleared"));
    }

    @Test
    void contextConfigurationHoldsLoadersAndRepositories() {
        // Null arguments are enough for a container used only to hold configuration.
        ServerContainer server = new ServerContainer(null, null, null, null);
        server.context.getSessionLoaders().add(token -> new Context(token).setNew(true));
        ContextRepository repository = new ContextRepository() {
            @Override
            public Context getOrCreate(String token, Instant createdAt) {
                return new Context(token).setCreatedAt(createdAt);
            }

            @Override
            public void save(String token, Context context) {
            }
        };
        server.context.setSessionRepository(repository);

        // Loaders keep the order they were added in, so index 0 is the loader added above; it
        // marks the context as new.
        assertTrue(server.context.getSessionLoaders().get(0).load("t").isNew());
        assertSame(repository, server.context.getSessionRepository());
        assertTrue(server.context.getIdentityLoaders().isEmpty());
    }
}
