/*
 * Iterable whose iterator() is narrowed to a FuncIterator, so the chaining operations are
 * available directly.
 */
package com.hp.sdn.app.sentinel.collections;

public interface FuncIterable<T> extends Iterable<T> {
  @Override
  public FuncIterator<T> iterator();
}
