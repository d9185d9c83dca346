package com.hp.sdn.app.sentinel.collections;

/**
 * Base class for Iterators that do not support {@link #remove()} operation.
 * @param <T>  type of object this iterator iterates over
 */
public abstract class AbstractImmutableFuncIterator<T> extends FuncIterator<T> {
  /**
   * The current implementation throws {@link UnsupportedOperationException} on any attempt to remove an element.
   */
  @Override
  @Deprecated
  public final void remove() {
    // Final, so no subclass can bring removal back.
    throw new UnsupportedOperationException("remove() operation is not supported");
  }
}
