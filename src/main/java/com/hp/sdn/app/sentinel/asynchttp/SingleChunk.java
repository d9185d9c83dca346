package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.CompletedFuture;
import com.hp.sdn.app.sentinel.concurrency.Future;

import java.nio.charset.Charset;

/**
 * A chunk holding all of its content, with strings encoded as UTF-8; getNext completes at once
 * with null, so readers stop after this one chunk.
 */
public final class SingleChunk extends ByteChunk {

    final static Charset UTF8 = Charset.forName("UTF-8");

    public SingleChunk(byte[] data) {
        super(data);
    }

    public SingleChunk(String data) {
        super(data.getBytes(UTF8));
    }

    @Override
    public Future<ByteChunk> getNext() {
        return CompletedFuture.<ByteChunk>success(null);
    }
}
