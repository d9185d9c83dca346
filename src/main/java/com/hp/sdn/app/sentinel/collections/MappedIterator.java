/*
 * Applies map to each source element only when next is called, without buffering. hasNext and
 * remove go straight to the source, so remove deletes the source element behind the last mapped
 * value.
 */
package com.hp.sdn.app.sentinel.collections;

import com.hp.sdn.app.sentinel.data.Func1NE;

import java.util.Iterator;

public final class MappedIterator<T, U> extends TransformIterator<T, U> {
  private final Func1NE<T, U> map;

  public MappedIterator(Iterator<T> iter, Func1NE<T, U> map) {
    super(iter);
    this.map = map;
  }

  public static <T, U> MappedIterator<T, U> create(Iterator<T> iter, Func1NE<T, U> map) {
    return new MappedIterator<T, U>(iter, map);
  }

  public static <T, U> MappedIterator<T, U> create(Iterable<T> iter, Func1NE<T, U> map) {
    // A null Iterable yields null rather than an iterator.
    return iter == null ? null : create(iter.iterator(), map);
  }

  @Override
  public boolean hasNext() {
    return iter.hasNext();
  }

  @Override
  public U next() {
    return map.apply(iter.next());
  }

  @Override
  public void remove() {
    iter.remove();
  }
}
