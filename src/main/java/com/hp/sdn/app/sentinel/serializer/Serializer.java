package com.hp.sdn.app.sentinel.serializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Interface used to serialize various information during object snapshotting.
 */
public interface Serializer<T> {
    /**
     * Counterpart of deserialize: whatever one implementation writes, its own deserialize must be
     * able to read back.
     */
    void serialize(T obj, OutputStream output) throws IOException;

    T deserialize(InputStream input) throws IOException;
}
