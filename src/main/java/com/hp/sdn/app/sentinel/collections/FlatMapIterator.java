/*
 * Maps each source element through func to an iterator and yields the elements of those iterators
 * in turn, keeping the one in use in currentIter.
 */
package com.hp.sdn.app.sentinel.collections;

import com.hp.sdn.app.sentinel.data.Func1NE;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlatMapIterator<T, U> extends TransformIterator<T, U> {

  private final Func1NE<T, ? extends Iterator<U>> func;

  private Iterator<U> currentIter = null;

  public FlatMapIterator(Iterator<T> iter, Func1NE<T, ? extends Iterator<U>> func) {
    super(iter);
    this.func = func;
  }

  public static <T, U> FlatMapIterator<T, U> create(Iterator<T> iter, Func1NE<T, ? extends Iterator<U>> map) {
    return new FlatMapIterator<T, U>(iter, map);
  }

  public static <T, U> FlatMapIterator<T, U> create(Iterable<T> iter, Func1NE<T, ? extends Iterator<U>> map) {
    return iter == null ? null : create(iter.iterator(), map);
  }

  @Override
  public boolean hasNext() {
    // Pulls source elements until one maps to a non-empty iterator; a null from func counts as
    // empty because the loop condition rejects it. With source (a, b), where a maps to nothing and
    // b to (1), currentIter ends up as b's iterator.
    while (currentIter == null || !currentIter.hasNext()) {
      if (iter.hasNext()) {
        currentIter = func.apply(iter.next());
      } else {
        // The source is exhausted, and null marks that no elements remain.
        currentIter = null;
        break;
      }
    }
    return currentIter != null;
  }

  @Override
  public U next() {
    if (hasNext()) {
      return currentIter.next();
    }
    throw new NoSuchElementException();
  }

  @Override
  @Deprecated
  public void remove() {
    throw new UnsupportedOperationException("remove() operation is not supported");
  }
}
