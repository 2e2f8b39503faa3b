/*
 * Holds one event: a name plus two concurrent maps, scalar metadata and BigDecimal increments.
 * Both maps are created empty with the object and handed out for direct mutation. Binary encoding
 * and decoding go through EventContainerSerializer, while equality, hashing, removeNullValues and
 * both string forms cover the name and both maps.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.NullRemovable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;

public final class EventContainer implements Serializable, NullRemovable {

    private static final long serialVersionUID = -5757680746712230106L;

    private final String name;
    private final MetadataContainer metadataContainer = new MetadataContainer();
    private final IncrementsContainer incrementsContainer = new IncrementsContainer();

    /**
     * Copies the entries into the new object's own maps, so later puts on either side stay
     * separate, but the ScalarValue and BigDecimal entries themselves are shared. The name-length
     * check is not repeated.
     */
    public EventContainer(EventContainer eventContainer) {
        name = eventContainer.name;
        metadataContainer.putAll(eventContainer.metadataContainer);
        incrementsContainer.putAll(eventContainer.incrementsContainer);
    }

    /**
     * Measures the name in the platform default charset against Character.MAX_VALUE / 2, which is
     * 32767 by integer division. A 32768-character ASCII name is rejected, and a null name throws
     * NullPointerException.
     */
    public EventContainer(String event) {
        if (event.getBytes().length > Character.MAX_VALUE / 2)
            throw new IllegalArgumentException("Event name is too long");
        this.name = event;
    }

    public static EventContainer fromBytes(byte[] bytes) throws IOException {
        return EventContainerSerializer.fromBytes(bytes);
    }

    public static EventContainer readFromStream(InputStream inputStream) throws IOException {
        return EventContainerSerializer.readFromStream(inputStream);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map, so edits change equals, hashCode and what getBytes writes.
     */
    public MetadataContainer getMetadata() {
        return metadataContainer;
    }

    public IncrementsContainer getIncrements() {
        return incrementsContainer;
    }


    public byte[] getBytes() throws IOException {
        return EventContainerSerializer.getBytes(this);
    }

    /**
     * Returns the number of bytes written for this container.
     */
    public int writeToStream(OutputStream outputStream) throws IOException {
        return EventContainerSerializer.writeToStream(this, outputStream);
    }

    @Override
    public void removeNullValues() {
        this.metadataContainer.removeNullValues();
        this.incrementsContainer.removeNullValues();
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, metadataContainer, incrementsContainer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventContainer)) return false;
        EventContainer that = (EventContainer) o;
        return Objects.equals(name, that.name) && Objects.equals(metadataContainer, that.metadataContainer) && Objects.equals(incrementsContainer, that.incrementsContainer);
    }

    @Override
    public String toString() {
        return String.format("EventContainer{name='%s', metadataContainer=%s, incrementsContainer=%s}", this.name, this.metadataContainer, this.incrementsContainer);
    }

    public String toPrettyString() {
        return String.format("EventContainer{name='%s',\nmetadata=%s,\nincrements=%s}", this.name, this.metadataContainer.toPrettyString(), this.incrementsContainer.toPrettyString());
    }
}
