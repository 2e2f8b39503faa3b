/*
 * Tests how ScalarValue is built, how Jackson reads it, its typed accessors and its equality.
 * Doubles and floats are stored as BigDecimal, and byte and char are refused. On a wrong type, asX
 * throws ClassCastException and asXOrNull returns null. castToX throws on a wrong type but returns
 * null when the value is null.
 */
package com.bririzo.server.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ScalarValueTest {

    @Test
    void jacksonBuildsValuesThroughTheCreator() throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        // A JSON number with a fraction such as 2.5 arrives as a BigDecimal value, so it equals
        // one built from BigDecimal directly.
        assertEquals(new ScalarValue(new BigDecimal("2.5")), mapper.readValue("2.5", ScalarValue.class));
        assertEquals("abc", mapper.readValue("\"abc\"", ScalarValue.class).asString());
        assertEquals(7, mapper.readValue("7", ScalarValue.class).asInteger());
    }

    @Test
    void doubleAndFloatBecomeBigDecimalAndOtherTypesAreRefused() {
        // new BigDecimal(0.1d) is the exact binary expansion of the double, not "0.1", so the
        // stored value keeps exactly what the double held.
        assertEquals(new BigDecimal(0.1d), new ScalarValue(0.1d).getValue());
        assertEquals(new BigDecimal(0.1f), new ScalarValue(0.1f).getValue());
        assertThrows(IllegalArgumentException.class, () -> new ScalarValue((byte) 1));
        assertThrows(IllegalArgumentException.class, () -> new ScalarValue('c'));
    }

    @Test
    void accessorsOnAValueOfAnotherTypeOrNull() {
        ScalarValue text = new ScalarValue("x");
        assertThrows(ClassCastException.class, text::asInteger);
        assertNull(text.asIntegerOrNull());
        assertThrows(ClassCastException.class, text::castToInteger);

        // Holding null is allowed at construction; only the accessors react to it.
        ScalarValue empty = new ScalarValue(null);
        assertThrows(ClassCastException.class, empty::asString);
        assertNull(empty.castToString());
        // A null value prints as the text NULL.
        assertEquals("NULL", empty.valueToString());
    }

    @Test
    void equalityComparesTypes() {
        // int 1 and long 1 are not equal, because equality takes the Java type of the value into
        // account.
        assertNotEquals(new ScalarValue(1), new ScalarValue(1L));
        assertEquals(new ScalarValue(1L), new ScalarValue(1L));
    }
}
