package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.concurrency.Promise;
import com.hp.sdn.app.sentinel.data.Proc1;
import com.hp.sdn.app.sentinel.data.Result;

import java.io.OutputStream;

/**
 * Copies a chunk stream to an OutputStream, using the same self-registering callback as the
 * aggregator. Each completed chunk is written, and then the writer waits on that chunk's next
 * future. The returned future succeeds with null after the null end chunk. It fails on a failed
 * chunk or on a write error. The stream is neither flushed nor closed here.
 */
public final class ByteChunkWriter extends Proc1<Result<ByteChunk>> {

    private final OutputStream out;
    private final Promise<Void> promise = Promise.create();

    private ByteChunkWriter(OutputStream out) {
        this.out = out;
    }

    public static Future<Void> write(OutputStream out, Future<ByteChunk> chunk) {
        return new ByteChunkWriter(out).writeAllChunks(chunk);
    }

    public Future<Void> writeAllChunks(Future<ByteChunk> chunk) {
        chunk.onComplete(this);
        return promise;
    }

    @Override
    public void call(Result<ByteChunk> res) {
        if (res.isFailure()) {
            promise.completeWithFailure(res.failure());
        } else {
            ByteChunk chunk = res.success();
            if (chunk == null) {
                promise.completeWithSuccess(null);
            } else {
                try {
                    out.write(chunk.data);
                    chunk.getNext().onComplete(this);
                } catch(Exception e) {
                    promise.completeWithFailure(e);
                }
            }
        }
    }
}
