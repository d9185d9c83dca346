/*
 * Yields only those elements of a source iterator that pass a predicate, by looking one match
 * ahead. findNext pulls from the source until an element passes and holds it with holdingNext set,
 * so repeated hasNext calls consume nothing more; next hands the held element out and clears the
 * flag.
 */
package com.hp.sdn.app.sentinel.collections;

import com.hp.sdn.app.sentinel.data.Predicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilteredIterator<T> extends TransformIterator<T, T> {

  /**
   * Shared predicate rejecting null; nonNull() returns it cast to any element type.
   */
  public static final Predicate<?> NON_NULL = new Predicate<Object>() {
    @Override
    public boolean test(Object v) {
      return v != null;
    }
  };

  private final Predicate<? super T> filter;

  private boolean holdingNext = false;
  private T next = null;

  public static <T> FilteredIterator<T> create(Iterator<? extends T> iter, Predicate<? super T> filter) {
    return new FilteredIterator<T>(iter, filter);
  }

  public static <T> FilteredIterator<T> create(Iterable<T> iter, Predicate<? super T> filter) {
    // A null Iterable yields null rather than an iterator.
    return iter == null ? null : create(iter.iterator(), filter);
  }

  public static <T> FilteredIterator<T> nonNull(Iterator<T> iter) {
    return create(iter, FilteredIterator.<T>nonNull());
  }

  public static <T> FilteredIterator<T> nonNull(Iterable<T> iter) {
    return create(iter, nonNull());
  }

  @SuppressWarnings("unchecked")
  public static <T> Predicate<T> nonNull() {
    return (Predicate<T>) NON_NULL;
  }

  public FilteredIterator(Iterator<? extends T> iter, Predicate<? super T> filter) {
    super(iter);
    this.filter = filter;
  }

  @Override
  public boolean hasNext() {
    findNext();
    return holdingNext;
  }

  @Override
  public T next() {
    findNext();
    if (!holdingNext) {
      throw new NoSuchElementException("no more elements");
    }
    T res = next;
    next = null;
    holdingNext = false;
    return res;
  }

  /**
   * Drops any held look-ahead element, then delegates removal to the source iterator.
   */
  @Override
  public void remove() {
    next = null;
    holdingNext = false;
    iter.remove();
  }

  private void findNext() {
    if (holdingNext) {
      return;
    }

    // With source (null, 3) and NON_NULL, the null is consumed and discarded, and 3 is held.
    while (iter.hasNext()) {
      T v = iter.next();
      if (filter.apply(v)) {
        next = v;
        holdingNext = true;
        break;
      }
    }
  }
}
