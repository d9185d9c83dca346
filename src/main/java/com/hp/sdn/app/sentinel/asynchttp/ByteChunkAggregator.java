package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.concurrency.Promise;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.io.ByteArrayOutputStream;

/**
 * Collects a whole chunk stream into one byte array by acting as its own completion callback. Each
 * completed chunk is appended to an in-memory buffer, and then this same instance registers on
 * that chunk's getNext future. A null chunk completes the promise with the collected bytes. A
 * failed future or a write exception completes it with that failure instead. The buffer and
 * promise belong to one stream, so each static get creates a fresh instance.
 */
public final class ByteChunkAggregator extends Proc1<Result<ByteChunk>> {
    private final ByteArrayOutputStream bout = new ByteArrayOutputStream();
    private final Promise<byte[]> promise = Promise.create();

    private ByteChunkAggregator() {}

    @Override
    public void call(Result<ByteChunk> res) {
        if (res.isFailure()) {
            promise.completeWithFailure(res.failure());
        } else {
            ByteChunk nextChunk = res.success();
            if (nextChunk == null) {
                promise.completeWithSuccess(bout.toByteArray());
            } else {
                try {
                    bout.write(nextChunk.data);
                    nextChunk.getNext().onComplete(this);
                } catch(Exception e) {
                    promise.completeWithFailure(e);
                }
            }
        }
    }

    private Future<byte[]> getAllChunks(Future<ByteChunk> chunk) {
        chunk.onComplete(this);
        return promise.toFuture();
    }

    public static Future<byte[]> get(Future<ByteChunk> chunk) {
        return new ByteChunkAggregator().getAllChunks(chunk);
    }

    public static Future<byte[]> get(ContentProvider cp) {
        return new ByteChunkAggregator().getAllChunks(cp.getChunk());
    }
}
