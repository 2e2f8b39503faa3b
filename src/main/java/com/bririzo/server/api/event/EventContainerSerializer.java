/*
 * Writes an EventContainer to a versioned binary layout and reads it back. The layout is the magic
 * byte and schema version 1, then the name. Next comes a four-byte metadata count, with key,
 * one-byte type flag and value for each entry. Last is a four-byte increments count, with key and
 * decimal text for each entry. On the writing side getTypeFlag and writeValue must agree with
 * readValue on flags 1 to 8. getBytes and fromBytes wrap the stream methods around in-memory
 * buffers.
 */
package com.bririzo.server.api.event;

import com.bririzo.server.api.ScalarValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.Instant;

public class EventContainerSerializer {

    /**
     * First byte of every encoding; readFromStream rejects input that starts with anything else.
     */
    public static final byte MAGIC_BYTE = 103;

    public static byte[] getBytes(EventContainer eventContainer) throws IOException {
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream(1024);
        EventContainerSerializer.writeToStream(eventContainer, arrayOutputStream);
        return arrayOutputStream.toByteArray();
    }

    /**
     * Counts and values use DataOutputStream big-endian encoding, and keys and strings use its
     * modified UTF-8. Each writeUTF string is limited to 65535 encoded bytes; an entry that fails
     * to write throws UncheckedIOException.
     */
    public static int writeToStream(EventContainer eventContainer, OutputStream outputStream) throws IOException {
        // The wrapper is flushed but not closed, so the caller's stream stays open, and the
        // returned size counts only bytes written through this wrapper.
        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);

        // Magic byte + Schema version
        dataOutputStream.writeByte(MAGIC_BYTE);
        // Schema version. readFromStream accepts only 1, so a layout change must change this byte
        // and the reader's check together.
        dataOutputStream.writeByte(1);

        // Write event name
        dataOutputStream.writeUTF(eventContainer.getName());

        MetadataContainer metadata = eventContainer.getMetadata();
        // Counts are written ahead of the entries and nothing ends a section, so the reader relies
        // on them to know where metadata ends.
        dataOutputStream.writeInt(metadata.size());
        metadata.forEach((k, v) -> {
            // The lambda can't throw a checked IOException, so write failures surface as
            // UncheckedIOException. A ScalarValue wrapping null has no type flag, so getTypeFlag
            // throws IllegalArgumentException and the stream is left partly written.
            try {
                // Write key UTF
                dataOutputStream.writeUTF(k);
                // Write type flag
                byte typeFlag = getTypeFlag(v);
                dataOutputStream.writeByte(typeFlag);
                // Write value
                writeValue(dataOutputStream, v);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });

        IncrementsContainer increments = eventContainer.getIncrements();
        dataOutputStream.writeInt(increments.size());
        increments.forEach((k, v) -> {
            // Each amount goes out as BigDecimal.toString text, which can use an exponent.
            // Unscaled 1 with scale -3 is written as 1E+3, and new BigDecimal on the reading side
            // restores the same value and scale.
            try {
                // Write key UTF
                dataOutputStream.writeUTF(k);
                // Write value
                dataOutputStream.writeUTF(v.toString());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        dataOutputStream.flush();
        return dataOutputStream.size();
    }

    /**
     * These flags are the codes readValue switches on, so changing one breaks decoding of data
     * already written.
     */
    private static byte getTypeFlag(ScalarValue value) {
        Object object = value.getValue();
        if (object instanceof Boolean) {
            return 1;
        } else if (object instanceof BigDecimal) {
            return 2;
        } else if (object instanceof BigInteger) {
            return 3;
        } else if (object instanceof Integer) {
            return 4;
        } else if (object instanceof Long) {
            return 5;
        } else if (object instanceof Short) {
            return 6;
        } else if (object instanceof String) {
            return 7;
        } else if (object instanceof Instant) {
            return 8;
        } else {
            throw new IllegalArgumentException();
        }
    }

    private static void writeValue(DataOutputStream dataStream, ScalarValue scalarValue) throws IOException {
        Object objectValue = scalarValue.getValue();
        if (objectValue instanceof Boolean) {
            dataStream.writeBoolean((Boolean) objectValue);
        } else if (objectValue instanceof BigDecimal) {
            // Decimal text keeps the BigDecimal's scale, so 1.50 reads back as 1.50 and stays
            // equal to the original.
            dataStream.writeUTF(objectValue.toString());
        } else if (objectValue instanceof BigInteger) {
            dataStream.writeUTF(objectValue.toString());
        } else if (objectValue instanceof Integer) {
            dataStream.writeInt((Integer) objectValue);
        } else if (objectValue instanceof Long) {
            dataStream.writeLong((Long) objectValue);
        } else if (objectValue instanceof Short) {
            dataStream.writeShort((Short) objectValue);
        } else if (objectValue instanceof String) {
            dataStream.writeUTF((String) objectValue);
        } else if (objectValue instanceof Instant) {
            // Only milliseconds are kept. An Instant ending in .0015 seconds reads back ending in
            // .001, and the decoded container no longer equals the original.
            dataStream.writeLong(((Instant) objectValue).toEpochMilli());
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static EventContainer fromBytes(byte[] bytes) throws IOException {
        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        return EventContainerSerializer.readFromStream(inputStream);
    }

    public static EventContainer readFromStream(InputStream inputStream) throws IOException {
        // DataInputStream reads no further than each value needs, so on return the source sits
        // just past this container and another can be read from it. Short input ends in
        // EOFException.
        DataInputStream dataInputStream = new DataInputStream(inputStream);

        // Magic byte + Schema version
        byte magicByte = dataInputStream.readByte();
        byte schemaVersion = dataInputStream.readByte();
        // Both header bytes are consumed before checking; a wrong magic byte or version throws
        // IllegalArgumentException, not IOException.
        if (MAGIC_BYTE != magicByte) throw new IllegalArgumentException();
        if (1 != schemaVersion) throw new IllegalArgumentException();

        // Read event name
        String eventName = dataInputStream.readUTF();
        EventContainer container = new EventContainer(eventName);

        MetadataContainer metadata = container.getMetadata();
        IncrementsContainer increments = container.getIncrements();

        // A zero or negative count reads no entries; a count larger than the data leads to
        // EOFException.
        int numMetaFields = dataInputStream.readInt();
        for (int i = 0; i < numMetaFields; i++) {
            String key = dataInputStream.readUTF();
            byte type = dataInputStream.readByte();
            Object value = readValue(type, dataInputStream);
            // A repeated key keeps the last value read.
            metadata.put(key, new ScalarValue(value));
        }

        int numIncrements = dataInputStream.readInt();
        for (int i = 0; i < numIncrements; i++) {
            String key = dataInputStream.readUTF();
            increments.put(key, new BigDecimal(dataInputStream.readUTF()));
        }
        return container;
    }

    /**
     * An unknown flag throws IllegalArgumentException. Every value returned is a type the
     * ScalarValue constructor stores as is.
     */
    private static Object readValue(byte type, DataInputStream dataInputStream) throws IOException {
        if (1 == type) {
            return dataInputStream.readBoolean();
        } else if (2 == type) {
            return new BigDecimal(dataInputStream.readUTF());
        } else if (3 == type) {
            return new BigInteger(dataInputStream.readUTF());
        } else if (4 == type) {
            return dataInputStream.readInt();
        } else if (5 == type) {
            return dataInputStream.readLong();
        } else if (6 == type) {
            return dataInputStream.readShort();
        } else if (7 == type) {
            return dataInputStream.readUTF();
        } else if (8 == type) {
            return Instant.ofEpochMilli(dataInputStream.readLong());
        } else {
            throw new IllegalArgumentException();
        }
    }
}
