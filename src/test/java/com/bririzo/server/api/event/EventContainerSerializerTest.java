/*
 * Tests the binary form of EventContainer: a round trip through getBytes and fromBytes, and
 * several events written one after another to one stream and read back in order. everyType fills
 * the metadata with one value of each type the test covers, so one round trip checks each
 * encoding. Changing byte 0 or byte 1 of the output is refused. So are input cut short, a metadata
 * entry holding null, and a string of more than Character.MAX_VALUE characters.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.ScalarValue;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.util.Arrays;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class EventContainerSerializerTest {

    private static EventContainer everyType() {
        EventContainer event = new EventContainer("purchase");
        MetadataContainer metadata = event.getMetadata();
        metadata.put("bool", true);
        metadata.put("decimal", new BigDecimal("19.99"));
        metadata.put("big", new BigInteger("123456789012345678901234567890"));
        metadata.put("int", 42);
        // 1L << 40 is 1099511627776, beyond the int range, so a true long value is written.
        metadata.put("long", 1L << 40);
        metadata.put("short", (short) 7);
        metadata.put("text", "héllo");
        // The millisecond part (123) must survive the round trip for the metadata to compare
        // equal.
        metadata.put("at", Instant.ofEpochMilli(1_700_000_000_123L));
        event.getIncrements().put("items", 3);
        // Increments accept text such as "-0.5" and store it as a number.
        event.getIncrements().put("total", "-0.5");
        return event;
    }

    @Test
    void roundTripsThroughBytesAndStreams() throws Exception {
        EventContainer event = everyType();
        EventContainer read = EventContainer.fromBytes(event.getBytes());
        assertEquals("purchase", read.getName());
        assertEquals(event.getMetadata(), read.getMetadata());
        assertEquals(event.getIncrements(), read.getIncrements());

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // writeToStream returns the number of bytes it wrote, which matches getBytes().length, so
        // a caller can track offsets in a shared stream.
        int first = event.writeToStream(out);
        new EventContainer("second").writeToStream(out);
        assertEquals(event.getBytes().length, first);
        ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        // The first read stops exactly where the first event ends, so the next read starts on the
        // event named "second".
        assertEquals(event, EventContainer.readFromStream(in));
        assertEquals("second", EventContainer.readFromStream(in).getName());
    }

    @Test
    void refusesBadHeadersTruncatedInputAndNullMetadata() throws Exception {
        byte[] bytes = everyType().getBytes();
        byte[] badMagic = bytes.clone();
        badMagic[0] = 0;
        byte[] badVersion = bytes.clone();
        badVersion[1] = 2;
        assertThrows(IllegalArgumentException.class, () -> EventContainer.fromBytes(badMagic));
        assertThrows(IllegalArgumentException.class, () -> EventContainer.fromBytes(badVersion));
        // Dropping the last byte gives EOFException rather than a partly filled event.
        assertThrows(EOFException.class, () -> EventContainer.fromBytes(Arrays.copyOf(bytes, bytes.length - 1)));

        EventContainer holdingNull = new EventContainer("e");
        holdingNull.getMetadata().put("k", new ScalarValue(null));
        // A null metadata value is refused when writing, not later when reading.
        assertThrows(IllegalArgumentException.class, holdingNull::getBytes);

        EventContainer overlong = new EventContainer("e");
        overlong.getMetadata().put("k", "a".repeat(Character.MAX_VALUE + 1));
        // 65536 characters is one more than Character.MAX_VALUE, and writing such a string fails
        // with UncheckedIOException.
        assertThrows(UncheckedIOException.class, overlong::getBytes);
    }
}
