/*
 * Yields at most limit elements from a source iterator by counting those handed out; a limit of 0
 * or less yields none.
 */
package com.hp.sdn.app.sentinel.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LimitIterator<T> extends TransformIterator<T, T> {

  private final int limit;

  private int counter = 0;

  public LimitIterator(Iterator<T> iter, int limit) {
    super(iter);
    this.limit = limit;
  }

  @Override
  public boolean hasNext() {
    return iter.hasNext() && counter < limit;
  }

  @Override
  public T next() {
    // The count is checked before the source is touched, so the source is never advanced past the
    // limit.
    if (counter >= limit) {
      throw new NoSuchElementException("no more elements");
    }
    counter++;
    return iter.next();
  }

  @Override
  public void remove() {
    iter.remove();
  }
}
