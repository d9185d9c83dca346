package com.hp.sdn.app.sentinel.concurrency;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A named thread pool with one thread per processor. Its threads are named after the context,
 * e.g. "sen-1", are daemons, and end after a minute without work.
 */
public class ExecutionContext extends ThreadPoolExecutor {

    private static final int POOL_SIZE = Runtime.getRuntime().availableProcessors();

    public ExecutionContext(final String name) {
        super(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
              new ThreadFactory() {
                  private final AtomicInteger count = new AtomicInteger();

                  @Override
                  public Thread newThread(Runnable r) {
                      Thread t = new Thread(r, name + "-" + count.incrementAndGet());
                      t.setDaemon(true);
                      return t;
                  }
              });
        allowCoreThreadTimeOut(true);
    }
}
