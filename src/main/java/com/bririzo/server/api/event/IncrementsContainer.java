/*
 * A concurrent map from names to BigDecimal amounts. Its put, putAll and putIfAbsent overloads
 * convert Integer, Long, Byte, Short, Double, Float, BigInteger and String values to BigDecimal.
 * In every overload a null value removes the key instead of storing it, because the map cannot
 * hold null. toPrettyString renders the entries as a key-sorted, right-aligned table for
 * EventContainer's pretty form.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.NullRemovable;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Comparator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public class IncrementsContainer extends ConcurrentHashMap<String, BigDecimal> implements Serializable, NullRemovable {

    private static final long serialVersionUID = -3389996600499237823L;

    public void put(String key, Integer value) {
        if (null == value) {
            remove(key);
            return;
        }
        // Passing a BigDecimal resolves to ConcurrentHashMap.put rather than back into an overload
        // here, so there is no recursion.
        this.put(key, new BigDecimal(value));
    }

    public void putAllIntegers(Map<String, Integer> map) {
        // The method reference picks put(String, Integer), so null values in the source map delete
        // keys here. A null key throws NullPointerException from ConcurrentHashMap.
        map.forEach(this::put);
    }

    /**
     * A null value removes the key even when it is present, and nothing reports the previous
     * value.
     */
    public void putIfAbsent(String key, Integer value) {
        if (null == value) {
            remove(key);
            return;
        }
        // Resolves to ConcurrentHashMap.putIfAbsent, which checks and inserts atomically.
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, Long value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.put(key, new BigDecimal(value));
    }

    public void putAllLongs(Map<String, Long> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, Long value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    /**
     * A Byte unboxes and widens to int, so BigDecimal's int constructor is used and the scale is
     * 0.
     */
    public void put(String key, Byte value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.put(key, new BigDecimal(value));
    }

    public void putAllBytes(Map<String, Byte> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, Byte value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, Short value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.put(key, new BigDecimal(value));
    }

    public void putAllShorts(Map<String, Short> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, Short value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, Double value) {
        if (null == value) {
            remove(key);
            return;
        }
        // Uses the exact binary expansion: 0.1 becomes
        // 0.1000000000000000055511151231257827021181583404541015625, and NaN or infinities throw
        // NumberFormatException.
        this.put(key, new BigDecimal(value));
    }

    public void putAllDoubles(Map<String, Double> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, Double value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, Float value) {
        if (null == value) {
            remove(key);
            return;
        }
        // The float widens to double first, so 0.1f becomes 0.100000001490116119384765625.
        this.put(key, new BigDecimal(value));
    }

    public void putAllFloats(Map<String, Float> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, Float value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, BigInteger value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.put(key, new BigDecimal(value));
    }

    public void putAllBigIntegers(Map<String, BigInteger> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, BigInteger value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    public void put(String key, String value) {
        if (null == value) {
            remove(key);
            return;
        }
        // Parsed as decimal text, so "1.50" keeps scale 2 and "2E+3" means 2000. Unparseable text
        // throws NumberFormatException and leaves any existing entry unchanged.
        this.put(key, new BigDecimal(value));
    }

    public void putAllStrings(Map<String, String> map) {
        map.forEach(this::put);
    }

    public void putIfAbsent(String key, String value) {
        if (null == value) {
            remove(key);
            return;
        }
        this.putIfAbsent(key, new BigDecimal(value));
    }

    @Override
    public void removeNullValues() {
        this.values().removeIf(Objects::isNull);
    }

    String toPrettyString() {
        if (isEmpty()) {
            return "[EMPTY]";
        }
        // Width is the longest key's length. With keys a and clicks it is 6, giving the format
        // \t%6s | %s, so a is printed as five spaces then a.
        int maxKeyLen = keySet().stream().mapToInt(String::length).max().orElse(1);
        String lineFormat = "\t%" + maxKeyLen + "s | %s";
        // Sorting by key keeps the output stable regardless of hash order, and toPlainString
        // prints amounts without exponents, so 1E+3 prints as 1000.
        String lines = entrySet().stream().filter(e -> e.getValue() != null).sorted(Comparator.comparing(Entry::getKey))
                .map(entry -> String.format(lineFormat, entry.getKey(), entry.getValue().toPlainString()))
                .collect(Collectors.joining("\n"));
        return String.format("[\n%s\n]", lines);
    }
}
