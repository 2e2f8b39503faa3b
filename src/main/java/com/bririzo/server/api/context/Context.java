/*
 * A concurrent map of named ScalarValue entries that also carries an id, a creation time and a
 * new-flag. mergeOther folds filtered, non-null values from another map into this one and reports
 * whether it wrote anything. ConcurrentHashMap rejects null values, so an empty entry is a
 * ScalarValue holding null, which removeNullValues drops.
 */
package com.bririzo.server.api.context;

import com.bririzo.server.api.NullRemovable;
import com.bririzo.server.api.ScalarValue;

import java.io.Serializable;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;

public class Context extends ConcurrentHashMap<String, ScalarValue> implements Serializable, NullRemovable {
    private static final long serialVersionUID = 7552911009234093810L;

    private final String id;
    private Instant createdAt = Instant.now();
    /**
     * Because this field is transient, a Java-deserialised Context starts with isNew false, while
     * id and createdAt are restored.
     */
    private transient boolean isNew = false;

    public Context(String id) {
        super();
        this.id = id;
    }

    public Context(String id, int initialCapacity) {
        super(initialCapacity);
        this.id = id;
    }

    public Context(String id, Map<? extends String, ? extends ScalarValue> map) {
        super(map);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public Instant getCreatedAt() {
        return createdAt;
    }

    public Context setCreatedAt(Instant createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    /**
     * Returns false at once for an empty map, and skips null or null-wrapping values, so a merge
     * never blanks an existing key.
     */
    public boolean mergeOther(BiPredicate<String, ScalarValue> filter, Map<String, ScalarValue> valueMap) {
        if (valueMap.isEmpty())
            return false;
        boolean hasChanged = false;
        for (Map.Entry<String, ScalarValue> entry : valueMap.entrySet()) {
            String key = entry.getKey();
            ScalarValue value = entry.getValue();
            if (null == value || value.isNull())
                continue;
            if (filter.test(key, value)) {
                if (!this.containsKey(key)) {
                    hasChanged = true;
                    this.put(key, value);
                } else if (this.get(key) == value) {
                    // Same value, no need to put again
                } else {
                    hasChanged = true;
                    this.put(key, value);
                }
            }
        }
        return hasChanged;
    }

    public boolean isNew() {
        return isNew;
    }

    public Context setNew(boolean aNew) {
        isNew = aNew;
        return this;
    }

    @Override
    public String toString() {
        return String.format("Context{id='%s', createdAt=%s, super=%s}", id, createdAt, super.toString());
    }


    @Override
    public void removeNullValues() {
        // Removing through the values view removes the matching entries from the map itself.
        this.values().removeIf(v -> null == v || v.isNull());
    }

}
