package com.hp.sdn.app.sentinel.data;

/**
 * Typed Function without {@code throws Exception}. This more closely
 * aligns with the Java 8 {@code Function} interface.
 */
public interface Func1NE<In, Out>
  extends Func1<In, Out> {
  
  /**
   * Narrowing the throws clause lets callers skip try/catch; unchecked exceptions still escape.
   */
  @Override  Out apply(In in);
  
}
