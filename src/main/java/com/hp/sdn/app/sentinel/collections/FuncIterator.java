/*
 * Base iterator with chainable operations for mapping, flat-mapping, filtering, limiting and
 * collecting. It is its own Iterable, so every operation wraps or consumes this same instance and
 * shares its position with it. Plain java.util iterators come in through create, and shared empty
 * instances stand for no elements.
 */
package com.hp.sdn.app.sentinel.collections;

import com.google.common.collect.ImmutableList;
import com.hp.sdn.app.sentinel.data.Func0;
import com.hp.sdn.app.sentinel.data.Func1NE;
import com.hp.sdn.app.sentinel.data.Functions;
import com.hp.sdn.app.sentinel.data.Predicate;
import com.hp.sdn.app.sentinel.data.Proc1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class FuncIterator<T> implements Iterator<T>, Iterable<T> {

  /**
   * Adapter that forwards hasNext, next and remove to the wrapped iterator unchanged.
   */
  private static final class WrappedIterator<T> extends FuncIterator<T> {
    private final Iterator<T> iter;

    public WrappedIterator(Iterator<T> iter) {
      this.iter = iter;
    }

    @Override
    public boolean hasNext() {
      return iter.hasNext();
    }

    @Override
    public T next() {
      return iter.next();
    }

    @Override
    public void remove() {
      iter.remove();
    }
  }


  /**
   * Creates FuncIterator wrapper on the specified java.util.Iterator
   *
   * @param iter  the java.util.Iterator to be wrapped.
   * @param <T>   the type of elements returned by this iterator
   * @return iter itself if it already is a FuncIterator, otherwise a new FuncIterator wrapping it.
   */
  public static final <T> FuncIterator<T> create(Iterator<T> iter) {
    // Returns the same object when it is already a FuncIterator, so wrapping twice adds no layer.
    return iter instanceof FuncIterator ? (FuncIterator<T>) iter : new WrappedIterator<T>(iter);
  }

  public static final <T> FuncIterator<T> create(Iterable<T> iter) {
    return iter == null ? null : create(iter.iterator());
  }

  public static final <T> FuncIterator<T> create(Func0<T> generator) {
    // Returns a Generator that calls the function for each element; a null function yields null.
    return generator == null ? null : new Generator<T>(generator);
  }

  public final <U> MappedIterator<T, U> map(Func1NE<T, U> map) {
    return MappedIterator.create(iterator(), map);
  }

  public final <U> TransformIterator<T, U> flatMap(Func1NE<T, ? extends Iterator<U>> func) {
    return FlatMapIterator.create(iterator(), func);
  }

  /**
   * Like flatMap, except that func returns Iterables; a null Iterable is replaced by the empty
   * iterator instead of failing.
   */
  public final <U> TransformIterator<T, U> flatMap2(final Func1NE<T, ? extends Iterable<U>> func) {
    return FlatMapIterator.create(iterator(), new Func1NE<T, Iterator<U>>() {
      @Override
      public final Iterator<U> apply(T value) {
        Iterable<U> iterable = func.apply(value);
        if (iterable == null) {
          return empty();
        }
        return iterable.iterator();
      }
    });
  }

  public final FilteredIterator<T> filter(Predicate<? super T> filter) {
    return FilteredIterator.create(iterator(), filter);
  }

  public final FilteredIterator<T> filterNonNull() {
    return FilteredIterator.nonNull(iterator());
  }

  /**
   * Advances this iterator in place and returns it; dropping more elements than remain just
   * exhausts it, and n of 0 or less drops nothing.
   */
  public final FuncIterator<T> drop(int n) {
    for (int counter = n; hasNext() && counter > 0; counter--) {
      next();
    }
    return this;
  }

  /**
   * The ArrayList is presized to n, so a negative n throws IllegalArgumentException.
   */
  public final ArrayList<T> take(int n) {
    return take(n, new ArrayList<T>(n));
  }

  /**
   * Stops after n elements or when this runs out, whichever comes first, appending to the given
   * collection.
   */
  public final <C extends Collection<T>> C take(int n, C list) {
    for (int counter = n; hasNext() && counter > 0; counter--) {
      list.add(next());
    }
    return list;
  }

  public final FuncIterator<T> concat(Iterator<T> that) {
    // Builds a two-element list of this and that and flat-maps it with Functions.identity();
    // ImmutableList.of throws if that is null.
    return create(ImmutableList.of(this, that)).flatMap(Functions.<Iterator<T>>identity());
  }

  public final FuncIterator<T> concat(Iterable<T> that) {
    return concat(that.iterator());
  }

  public final List<T> toList() {
    // Collects all remaining elements into a new LinkedList, leaving this iterator exhausted.
    return toCollection(new LinkedList<T>());
  }

  public final <C extends Collection<T>> C toCollection(C list) {
    while (hasNext()) {
      list.add(next());
    }
    return list;
  }

  public final FuncIterator<T> slice(int drop, int size) {
    // Drops drop elements, then yields at most size more; slice(2, 3) over 1 to 10 gives 3, 4, 5.
    return new LimitIterator<T>(drop(drop), size);
  }

  /**
   * Any exception from proc, checked or unchecked, is rethrown wrapped in a RuntimeException,
   * which stops the loop at that element.
   */
  public final void foreach(Proc1<T> proc) {
    while (hasNext()) {
      try {
        proc.apply(next());
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }

  @Override
  public final Iterator<T> iterator() {
    return this;
  }

  public final Iterable<T> iterable() {
    return this;
  }

  /**
   * The returned FuncIterable hands out this same iterator on every call, so it is single-pass
   * too.
   */
  public final FuncIterable<T> asFuncIterable() {
    return new FuncIterable<T>() {
      @Override
      public final FuncIterator<T> iterator() {
        return FuncIterator.this;
      }
    };
  }

  /**
   * Shared iterator with no elements; empty() casts it to any type, and it never yields a value.
   */
  public static final FuncIterator<Object> EMPTY = new AbstractImmutableFuncIterator<Object>() {
    @Override
    public boolean hasNext() {
      return false;
    }

    @Override
    public Object next() {
      throw new NoSuchElementException();
    }
  };

  public static final FuncIterable<Object> EMPTY_ITERABLE = new FuncIterable<Object>() {
    @Override
    public FuncIterator<Object> iterator() {
      return EMPTY;
    }
  };

  @SuppressWarnings("unchecked")
  public static <T> FuncIterator<T> empty() {
    return (FuncIterator<T>) EMPTY;
  }

  @SuppressWarnings("unchecked")
  public static <T> FuncIterable<T> emptyIterable() {
    return (FuncIterable<T>) EMPTY_ITERABLE;
  }

}
