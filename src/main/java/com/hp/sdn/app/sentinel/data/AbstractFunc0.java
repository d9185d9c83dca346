package com.hp.sdn.app.sentinel.data;

import java.util.concurrent.Callable;

/**
 * A {@code Func0} that is implemented through {@code apply()}; the
 * {@code Callable} and {@code Func1} entry points delegate to it and
 * cannot be overridden.
 */
public abstract class AbstractFunc0<T> implements Func0<T>, Func1<Void, T>, Callable<T> {

  /**
   * Void has no instances, so the argument is always null and ignored.
   */
  @Override
  public final T apply(Void none) throws Exception {
    return  apply();
  }
  
  @Override
  public final T call() throws Exception {
    return apply();
  }
  
  /**
   * Exposes this object as a Func0 without a cast at the call site.
   */
  public final Func0<T> asFunc0() { return this; }

}
