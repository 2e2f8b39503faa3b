/*
 * Holds one scalar in a final field: null, Boolean, BigDecimal, BigInteger, Integer, Long, Short,
 * String or Instant, with Double and Float turned into BigDecimal on construction. Each type has
 * three readers. asX throws ClassCastException unless the value has exactly that class, and
 * asXOrNull returns null in that case. castToX does a plain cast, so a null value comes back as
 * null and a mismatch fails with the runtime's ClassCastException. No reader converts between
 * numeric types.
 */
package com.bririzo.server.api;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.util.Objects;

public class ScalarValue implements Serializable {

    /**
     * Lists the stored classes in the same order as EventContainerSerializer's type flags, index
     * plus one (Boolean is 1, Instant is 8). isScalar tests the same classes separately, so adding
     * a type means changing this array, isScalar, the constructor and both serializer branches.
     */
    public final static Class<?>[] SCALAR_TYPES = new Class[]{
            Boolean.class,
            BigDecimal.class,
            BigInteger.class,
            Integer.class,
            Long.class,
            Short.class,
            String.class,
            Instant.class
    };
    private static final long serialVersionUID = -3064060490352848214L;
    private final Object value;

    /**
     * Double and Float become BigDecimal through the exact binary expansion. 0.1 is stored as
     * 0.1000000000000000055511151231257827021181583404541015625, and 0.1f, widened to double
     * first, as 0.100000001490116119384765625. NaN and infinities throw NumberFormatException from
     * BigDecimal. Any other non-scalar, such as a Byte or a collection, throws
     * IllegalArgumentException without a message.
     */
    @JsonCreator
    public ScalarValue(Object value) {
        if (null == value) {
            this.value = null;
        } else if (value instanceof Double) {
            this.value = new BigDecimal((Double) value);
        } else if (value instanceof Float) {
            this.value = new BigDecimal((Float) value);
        } else if (isScalar(value)) {
            this.value = value;
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Counts null as scalar but rejects Double and Float, which the constructor accepts only by
     * converting them.
     */
    public static boolean isScalar(Object object) {
        return null == object || object instanceof Instant || object instanceof Boolean ||
                object instanceof BigDecimal || object instanceof BigInteger ||
                object instanceof Integer || object instanceof Long ||
                object instanceof Short || object instanceof String;
    }

    public Object getValue() {
        return value;
    }

    public Class<?> getValueClass() {
        if (null == value) return null;
        return value.getClass();
    }

    public Instant asInstant() {
        if (this.value instanceof Instant) {
            return (Instant) this.value;
        }
        throw new ClassCastException();
    }

    public Instant asInstantOrNull() {
        if (this.value instanceof Instant) {
            return (Instant) this.value;
        }
        return null;
    }

    public Instant castToInstant() {
        return (Instant) this.value;
    }

    public Boolean asBoolean() {
        if (this.value instanceof Boolean) {
            return (Boolean) this.value;
        }
        throw new ClassCastException();
    }

    public Boolean asBooleanOrNull() {
        if (this.value instanceof Boolean) {
            return (Boolean) this.value;
        }
        return null;
    }

    public Boolean castToBoolean() {
        return (Boolean) this.value;
    }

    /**
     * Every Double or Float passed to the constructor is read back here, since no double accessor
     * exists.
     */
    public BigDecimal asBigDecimal() {
        if (this.value instanceof BigDecimal) {
            return (BigDecimal) this.value;
        }
        throw new ClassCastException();
    }

    public BigDecimal asBigDecimalOrNull() {
        if (this.value instanceof BigDecimal) {
            return (BigDecimal) this.value;
        }
        return null;
    }

    public BigDecimal castToBigDecimal() {
        return (BigDecimal) this.value;
    }

    public BigInteger asBigInteger() {
        if (this.value instanceof BigInteger) {
            return (BigInteger) this.value;
        }
        throw new ClassCastException();
    }

    public BigInteger asBigIntegerOrNull() {
        if (this.value instanceof BigInteger) {
            return (BigInteger) this.value;
        }
        return null;
    }

    public BigInteger castToBigInteger() {
        return (BigInteger) this.value;
    }

    /**
     * There is no widening: a stored Long 5 makes asInteger throw and asIntegerOrNull return null,
     * and a stored Integer likewise fails asLong.
     */
    public Integer asInteger() {
        if (this.value instanceof Integer) {
            return (Integer) this.value;
        }
        throw new ClassCastException();
    }

    public Integer asIntegerOrNull() {
        if (this.value instanceof Integer) {
            return (Integer) this.value;
        }
        return null;
    }

    public Integer castToInteger() {
        return (Integer) this.value;
    }

    public Long asLong() {
        if (this.value instanceof Long) {
            return (Long) this.value;
        }
        throw new ClassCastException();
    }

    public Long asLongOrNull() {
        if (this.value instanceof Long) {
            return (Long) this.value;
        }
        return null;
    }

    public Long castToLong() {
        return (Long) this.value;
    }

    public Short asShort() {
        if (this.value instanceof Short) {
            return (Short) this.value;
        }
        throw new ClassCastException();
    }

    public Short asShortOrNull() {
        if (this.value instanceof Short) {
            return (Short) this.value;
        }
        return null;
    }

    public Short castToShort() {
        return (Short) this.value;
    }

    public String asString() {
        if (this.value instanceof String) {
            return (String) this.value;
        }
        throw new ClassCastException();
    }

    public String asStringOrNull() {
        if (this.value instanceof String) {
            return (String) this.value;
        }
        return null;
    }

    public String castToString() {
        return (String) this.value;
    }

    /**
     * A null value prints as the text NULL, the same as a String holding NULL.
     */
    public String valueToString() {
        if (null == this.value) return "NULL";
        return this.value.toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.value);
    }

    /**
     * Delegates to the wrapped object's equals, so Integer 1 and Long 1 differ. BigDecimal 1.0 and
     * 1.00 also differ because BigDecimal equality includes scale.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ScalarValue)) return false;
        ScalarValue that = (ScalarValue) o;
        return Objects.equals(this.value, that.value);
    }

    @Override
    public String toString() {
        return String.format("ScalarValue{%s}", this.value);
    }

    public boolean nonNull() {
        return !isNull();
    }

    public boolean isNull() {
        return null == this.value;
    }
}
