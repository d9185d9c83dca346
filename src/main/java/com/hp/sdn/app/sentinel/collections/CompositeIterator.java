/*
 * Iterates over several iterators one after another, keeping an index to the one in use and moving
 * it forward whenever that iterator runs out.
 */
package com.hp.sdn.app.sentinel.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class CompositeIterator<T> extends FuncIterator<T> {
  /**
   * A copy of the given list, so changes to the caller's list after creation are not seen.
   */
  private final ArrayList<Iterator<? extends T>> iterators;

  private int index = 0;

  @SafeVarargs
  public static <T> CompositeIterator<T> create(Iterator<? extends T> ... iterators) {
    return create(Arrays.asList(iterators));
  }

  public static <T> CompositeIterator<T> create(List<Iterator<? extends T>> iterators) {
    return new CompositeIterator<T>(iterators);
  }

  public CompositeIterator(List<Iterator<? extends T>> iterators) {
    this.iterators = new ArrayList<Iterator<? extends T>>(iterators);
  }

  @Override
  public boolean hasNext() {
    // Exhausted iterators are skipped for good: with [empty, (1, 2)], the first call moves index
    // to 1 and returns true.
    while (index < iterators.size()) {
      if (iterators.get(index).hasNext()) {
        return true;
      }
      index++;
    }
    return false;
  }

  @Override
  public T next() {
    for ( ; ; ) {
      if (index >= iterators.size()) {
        throw new NoSuchElementException("No more elements");
      }
      // A NoSuchElementException from the current iterator is the cue to move on to the next one.
      try {
        return iterators.get(index).next();
      } catch (NoSuchElementException e) {
        // continue to the next iterator
      }
      index++;
    }
  }

  @Override
  public void remove() {
    // Removes from the iterator at index, or from the last one once index has passed them all.
    iterators.get(index < iterators.size() ? index : iterators.size() - 1).remove();
  }
}
