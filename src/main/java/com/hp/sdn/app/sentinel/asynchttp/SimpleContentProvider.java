package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.CompletedFuture;
import com.hp.sdn.app.sentinel.concurrency.Future;

/**
 * Serves fixed content as one chunk made at construction. Each getChunk returns an already
 * completed future of that same chunk, so the content can be read more than once.
 */
public class SimpleContentProvider implements ContentProvider {

    private final ByteChunk chunk;

    public SimpleContentProvider(byte[] data) {
        this.chunk = new SingleChunk(data);
    }

    public SimpleContentProvider(String data) {
        this.chunk = new SingleChunk(data);
    }

    @Override
    public Future<ByteChunk> getChunk() {
        return CompletedFuture.success(chunk);
    }
}
