/*
 * Tests the typed puts of EventContainer, its copy constructor, equality, pretty printing, null
 * handling and name limit. Metadata keeps each value with its type. Increments turn text such as
 * "1e3" into a number. Putting a plain null removes the key. toPrettyString prints each map as an
 * aligned table, or as [EMPTY] when the map has no entries.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.ScalarValue;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EventContainerTest {

    @Test
    void typedPutsCopyAndPrettyString() {
        EventContainer event = new EventContainer("click");
        event.getMetadata().put("page", "/home");
        // The double 2.5 is stored, and printed, as a BigDecimal.
        event.getMetadata().put("score", 2.5);
        // The key already exists, so "/home" stays.
        event.getMetadata().putIfAbsent("page", "/other");
        event.getIncrements().put("a", 5);
        event.getIncrements().put("clicks", "1e3");

        // The copy has its own metadata: changing "page" in the copy leaves the original at
        // "/home".
        EventContainer copy = new EventContainer(event);
        copy.getMetadata().put("page", "/copy");

        assertEquals(new ScalarValue("/home"), event.getMetadata().get("page"));
        assertEquals("click", copy.getName());
        assertNotEquals(new EventContainer("click"), new EventContainer("view"));
        // Keys are right-aligned to the longest one ("score" has 5 characters, so "page" gets one
        // leading space), type names are padded to the width of "BigDecimal", and "1e3" prints as
        // 1000.
        assertEquals("EventContainer{name='click',\n"
                + "metadata=[\n\t page | String     | /home\n\tscore | BigDecimal | 2.5\n],\n"
                + "increments=[\n\t     a | 5\n\tclicks | 1000\n]}", event.toPrettyString());
    }

    @Test
    void nullValuesRemoveKeys() {
        EventContainer event = new EventContainer("click");
        event.getMetadata().put("page", "/home");
        // A null removes the key even through putIfAbsent, so the metadata ends up empty.
        event.getMetadata().putIfAbsent("page", (String) null);
        event.getIncrements().put("n", 1L);
        Map<String, Long> longs = new HashMap<>();
        longs.put("n", null);
        // A null entry in the map passed to putAllLongs removes "n" from the increments.
        event.getIncrements().putAllLongs(longs);
        assertTrue(event.getMetadata().isEmpty());
        assertTrue(event.getIncrements().isEmpty());
        assertEquals("EventContainer{name='click',\nmetadata=[EMPTY],\nincrements=[EMPTY]}", event.toPrettyString());

        // Unlike a plain null, a ScalarValue holding null keeps its key until removeNullValues
        // runs.
        event.getMetadata().put("gone", new ScalarValue(null));
        event.getMetadata().put("kept", 1);
        event.removeNullValues();
        assertFalse(event.getMetadata().containsKey("gone"));
        assertTrue(event.getMetadata().containsKey("kept"));
    }

    @Test
    void nameOverTheLimitIsRefused() {
        // The limit is Character.MAX_VALUE / 2, which is 32767 characters; a name of 32768 is
        // refused.
        new EventContainer("a".repeat(Character.MAX_VALUE / 2));
        assertThrows(IllegalArgumentException.class, () -> new EventContainer("a".repeat(Character.MAX_VALUE / 2 + 1)));
    }
}
