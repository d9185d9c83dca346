// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.serializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Stand-in for the SDN controller's standard serializer (the host cannot be had here): writes an
 * object with Java serialization and reads it back through the caller's strategy.
 */
public final class StandardSerializer<T> implements Serializer<T> {

    /** Reads one object back from the stream. */
    public interface ReadStrategy<T> {
        T read(ObjectInputStream stream) throws ClassNotFoundException, IOException;
    }

    private final ReadStrategy<T> strategy;

    private StandardSerializer(ReadStrategy<T> strategy) {
        this.strategy = strategy;
    }

    public static <T> Serializer<T> getInstance(ReadStrategy<T> strategy) {
        return new StandardSerializer<T>(strategy);
    }

    @Override
    public byte[] serialize(T object) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot serialize " + object, e);
        }
        return bytes.toByteArray();
    }

    @Override
    public T deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return strategy.read(in);
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("Cannot deserialize", e);
        }
    }
}
