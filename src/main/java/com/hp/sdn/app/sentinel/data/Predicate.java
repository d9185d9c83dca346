package com.hp.sdn.app.sentinel.data;

/**
 * Predicate implemented through {@code test()}; {@code apply()} is
 * final and delegates to it.
 */
public abstract class Predicate<T> implements Func1NE<T, Boolean> {
  
  public abstract boolean test(T in);
  
  /**
   * Autoboxes the primitive result, so this never returns null.
   */
  @Override
  public final Boolean apply(T in) {
    return test(in);
  }
  
}
