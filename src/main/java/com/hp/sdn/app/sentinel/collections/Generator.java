package com.hp.sdn.app.sentinel.collections;

import com.hp.sdn.app.sentinel.data.Func0;

import java.util.NoSuchElementException;

/**
 * Iterator whose elements are produced by repeatedly calling the specified function until it returns null.
 *
 * @param <T> the type of iterator elements
 */
public final class Generator<T> extends AbstractImmutableFuncIterator<T> {

  /**
   * gotNext records that generator was already called for the pending element, so each element
   * costs one call.
   */
  private final Func0<T> generator;
  private boolean gotNext = false;
  private T next = null;

  public Generator(Func0<T> generator) {
    this.generator = generator;
  }

  @Override
  public boolean hasNext() {
    if (!gotNext) {
      try {
        next = generator.apply();
        gotNext = true;
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    // Once generator returns null, gotNext stays true, so the generator is not called again and
    // iteration stays ended.
    return next != null;
  }

  @Override
  public T next() {
    if (hasNext()) {
      T v = next;
      gotNext = false;
      next = null;
      return v;
    }
    throw new NoSuchElementException();
  }
}
