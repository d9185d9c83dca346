/*
 * Exposes the status, headers and body of a request already sent on an HttpURLConnection. Status
 * and headers are read straight from the connection, while the body is read through a
 * ByteChunkReader on the executor handed over by StdHttpRequest.execute.
 */
package com.hp.sdn.app.sentinel.asynchttp.std;

import com.hp.sdn.app.sentinel.asynchttp.AbstractHttpResponse;
import com.hp.sdn.app.sentinel.asynchttp.ByteChunk;
import com.hp.sdn.app.sentinel.asynchttp.ByteChunkReader;
import com.hp.sdn.app.sentinel.concurrency.CompletedFuture;
import com.hp.sdn.app.sentinel.concurrency.Future;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class StdHttpResponse extends AbstractHttpResponse {
  private static final Logger logger = LoggerFactory.getLogger(StdHttpResponse.class);
  
  private final HttpURLConnection conn;
  private final ExecutorService executor;

  StdHttpResponse(HttpURLConnection conn, ExecutorService executor) {
    super();
    this.conn = conn;
    this.executor = executor;
  }

  /**
   * On an IOException the failure is logged and 0 is returned in place of a status.
   */
  @Override public int getResponseCode() {
    try {
      return conn.getResponseCode();
    } catch (IOException e) {
      logger.warn("Error getting response code", e);
      return 0;
    }
  }

  /**
   * As with getResponseCode, an IOException is logged and turned into null rather than thrown.
   */
  @Override public String getResponseMessage() {
    try {
      return conn.getResponseMessage();
    } catch (IOException e) {
      logger.warn("Error getting response message", e);
      return null;
    }
  }

  @Override public String getHeader(String name) {
    return conn.getHeaderField(name);
  }

  @Override public String getContentType() {
    return conn.getContentType();
  }

  @Override public String getContentEncoding() {
    return conn.getContentEncoding();
  }

  /**
   * getInputStream can throw for I/O failures; the exception is returned as an already failed
   * future rather than thrown.
   */
  @Override public Future<ByteChunk> getContent() {
    try {
      return new ByteChunkReader(executor, conn.getInputStream()).get();
    } catch (IOException e) {
      return CompletedFuture.failure(e);
    }
  }
}
