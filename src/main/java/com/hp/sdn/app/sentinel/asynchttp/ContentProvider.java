package com.hp.sdn.app.sentinel.asynchttp;

import com.hp.sdn.app.sentinel.concurrency.Future;

/**
 * Intended to support streaming content. For a suitable implementation which
 * supports creating plain byte array content, see
 * {@link com.hp.sdn.app.sentinel.asynchttp.SimpleContentProvider}.
 */
public interface ContentProvider {

    /**
     * Returns the first chunk of the content. Later chunks come from ByteChunk.getNext().
     */
    Future<ByteChunk> getChunk();
}
