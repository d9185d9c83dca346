/*
 * One piece of streamed content, with a future for the piece after it; a null chunk from that
 * future marks the end of the stream for the aggregator and the writer.
 */
package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;

public abstract class ByteChunk {

    public final byte[] data;

    public ByteChunk(byte[] data) {
        this(data, 0, data == null ? 0 : data.length);
    }
    public ByteChunk(byte[] data, int start, int len) {
        if (data == null) {
            this.data = null;
        } else {
            // Copies the slice, so the caller can reuse its buffer, as the reader does, without
            // changing this chunk.
            this.data = new byte[len];
            System.arraycopy(data, start, this.data, 0, len);
        }
    }

    public abstract Future<ByteChunk> getNext();
}
