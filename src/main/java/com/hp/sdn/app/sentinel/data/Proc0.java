/*
 * Adapts a throwing call() to Runnable and Func0<Void>. run wraps any exception in a
 * RuntimeException, while apply rethrows it and otherwise returns null.
 */
package com.hp.sdn.app.sentinel.data;

/**
 * Base implementation for {@code run()} replacement {@code Proc0}.
 */
public abstract class Proc0 implements Func0<Void>, Runnable {
  public abstract void call() throws Exception;

  @Override
  public final void run() {
    try {
      call();
    } catch(Exception e) {
      throw new RuntimeException(e);
    }
  }
  @Override
  public final Void apply() throws Exception {
    call();
    return null;
  }
  
}
