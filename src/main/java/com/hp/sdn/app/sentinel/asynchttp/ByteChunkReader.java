package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;
import com.hp.sdn.app.sentinel.concurrency.Futures;

import java.io.InputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Turns a blocking InputStream into a chain of chunk futures. Each get() submits one read of up to
 * 4096 bytes to the executor. It yields a chunk whose getNext() schedules the following read. The
 * single buffer is reused by every read; ByteChunk copies the bytes out of it. The aggregator and
 * writer request the next chunk only after the previous one has completed.
 */
public final class ByteChunkReader {
    private final ExecutorService executor;
    private final InputStream in;
    private final byte[] buffer = new byte[4096];

    public ByteChunkReader(ExecutorService executor, InputStream in) {
        // With no executor given, this reader creates its own single-thread executor, whose thread
        // ends after a minute idle.
        this.executor = executor == null ?
                new ThreadPoolExecutor(0, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>()) : executor;
        this.in = in;
    }

    public Future<ByteChunk> get() {
        return Futures.future(executor, new Callable<ByteChunk>() {
            @Override
            public ByteChunk call() throws Exception {
                int n = in.read(buffer);
                // read returns -1 at end of stream, and null is the end marker consumers check; a
                // read of 0 bytes still produces an empty chunk.
                if (n < 0)
                    return null;

                return new ByteChunk(buffer, 0, n) {
                    @Override
                    public Future<ByteChunk> getNext() {
                        return ByteChunkReader.this.get();
                    }
                };
            }
        });
    }

    public static Future<ByteChunk> get(ExecutorService executor, InputStream in) {
        return new ByteChunkReader(executor, in).get();
    }
}
