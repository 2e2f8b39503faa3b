/*
 * Maps string keys to ScalarValue wrappers, with typed put, putIfAbsent and putAll overloads that
 * wrap each boxed value before storing it. A null value is never stored through these overloads:
 * it removes the key instead, in put and putIfAbsent alike. Double and Float are converted to
 * BigDecimal first, so they are stored like BigDecimal values. As a ConcurrentHashMap it rejects
 * null keys and values at the map level. removeNullValues drops wrappers that report isNull, and
 * toPrettyString renders the remaining entries as an aligned table sorted by key.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.NullRemovable;
import com.bririzo.server.api.ScalarValue;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class MetadataContainer extends ConcurrentHashMap<String, ScalarValue> implements Serializable, NullRemovable {

    private static final long serialVersionUID = -280122874556004599L;

    /**
     * A null argument deletes the key rather than storing it, because ConcurrentHashMap rejects
     * null values; every typed put and putIfAbsent below repeats this pattern.
     */
    public void put(final String key, final Boolean value) {
        if(null == value) {
            remove(key);
            return;
        }
        // Resolves to the inherited map put, because the argument is a ScalarValue, so this is not
        // a recursive call.
        this.put(key, new ScalarValue(value));
    }

    /**
     * The method reference picks the Boolean overload, so null values in the source map remove
     * their keys and other values overwrite existing entries.
     */
    public void putAllBooleans(final Map<String, Boolean> map) {
        map.forEach(this::put);
    }

    /**
     * Unlike a plain putIfAbsent, a null value here removes any existing entry for the key.
     */
    public void putIfAbsent(final String key, final Boolean value) {
        if(null == value) {
            remove(key);
            return;
        }
        // Delegates to ConcurrentHashMap.putIfAbsent, which leaves an existing value untouched;
        // its return value is dropped.
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final BigDecimal value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllBigDecimals(final Map<String, BigDecimal> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final BigDecimal value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final BigInteger value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllBigIntegers(final Map<String, BigInteger> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final BigInteger value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final Integer value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllIntegers(final Map<String, Integer> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Integer value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final Long value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllLongs(final Map<String, Long> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Long value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final Short value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllShorts(final Map<String, Short> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Short value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final String value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllStrings(final Map<String, String> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final String value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final Instant value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.put(key, new ScalarValue(value));
    }

    public void putAllInstants(final Map<String, Instant> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Instant value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(value));
    }

    public void put(final String key, final Double value) {
        if(null == value) {
            remove(key);
            return;
        }
        // new BigDecimal(double) keeps the exact binary value, so 0.1 is stored as
        // 0.1000000000000000055511151231257827021181583404541015625; NaN and infinities throw
        // NumberFormatException.
        this.put(key, new ScalarValue(new BigDecimal(value)));
    }

    public void putAllDoubles(final Map<String, Double> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Double value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(new BigDecimal(value)));
    }

    public void put(final String key, final Float value) {
        if(null == value) {
            remove(key);
            return;
        }
        // The Float is widened to double first, so 0.1f is stored as
        // 0.100000001490116119384765625.
        this.put(key, new ScalarValue(new BigDecimal(value)));
    }

    public void putAllFloats(final Map<String, Float> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(final String key, final Float value) {
        if(null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new ScalarValue(new BigDecimal(value)));
    }

    @Override
    public void removeNullValues() {
        // Removing through the values view deletes the backing entries, so any key whose wrapper
        // reports isNull disappears from the map.
        values().removeIf(v -> null == v || v.isNull());
    }

    String toPrettyString() {
        // An empty map prints a fixed marker instead of an empty bracket pair.
        if(isEmpty()) return "[EMPTY]";
        final int maxKeyLen = keySet().stream().mapToInt(String::length).max().orElse(1);
        // The widest simple class name among non-null wrappers sets the second column's width;
        // orElse(1) applies when every value is a null wrapper.
        final int maxClassLen = values()
                .stream()
                .filter(Objects::nonNull)
                .filter(ScalarValue::nonNull)
                .map(ScalarValue::getValueClass)
                .map(Class::getSimpleName)
                .mapToInt(String::length)
                .max()
                .orElse(1);
        // Keys are right-aligned and class names left-aligned; for example, keys "a" and "user"
        // with classes String and Integer give "\t%4s | %-7s | %s".
        final String lineFormat = "\t%" + maxKeyLen + "s | %-" + maxClassLen + "s | %s";
        // Null wrappers are skipped, and sorting by key gives a stable order that the map itself
        // does not.
        final String lines = entrySet().stream().filter(e -> e.getValue() != null).filter(e -> !e.getValue().isNull())
                .sorted(Comparator.comparing(Map.Entry::getKey))
                .map(entry -> String.format(
                        lineFormat,
                        entry.getKey(),
                        entry.getValue().getValueClass().getSimpleName(),
                        entry.getValue().valueToString()))
                .collect(Collectors.joining("\n"));
        // If every entry was filtered out, lines is empty and the result is "[\n\n]".
        return String.format("[\n%s\n]", lines);
    }
}
