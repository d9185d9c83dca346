/*
 * Tests the lazy FuncIterator pipeline, CompositeIterator, and UniformPair with its comparators.
 * counter yields 1 up to its limit and then null, which FuncIterator.create takes as the end of
 * the sequence. UniformPair equality ignores the order of its two members, and the comparator test
 * relies on Collections.sort being stable.
 */
package com.hp.sdn.app.sentinel.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.sdn.app.sentinel.data.Func0;
import com.hp.sdn.app.sentinel.data.Predicate;
import com.hp.sdn.app.sentinel.data.Proc1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

public class FuncIteratorTest {

    private static final Predicate<Integer> EVEN = new Predicate<Integer>() {
        @Override
        public boolean test(Integer in) {
            return in % 2 == 0;
        }
    };

    /** Counts 1, 2, 3, ... up to the limit, then ends. */
    private static Func0<Integer> counter(final int limit) {
        return new Func0<Integer>() {
            private int next = 1;

            @Override
            public Integer apply() {
                // Returning null after the limit ends the sequence: counter(9).drop(8) yields only
                // 9.
                return next <= limit ? next++ : null;
            }
        };
    }

    @Test
    public void lazyPipelines() {
        // Trace: EVEN keeps 2, 4, 6 from 1 to 100, map doubles them to "4", "8", "12", and take(3)
        // stops there and returns a list.
        assertEquals(Arrays.asList("4", "8", "12"),
                     FuncIterator.create(counter(100)).filter(EVEN).map(i -> String.valueOf(i * 2)).take(3));
        assertEquals(Arrays.asList(1, 1, 2, 2, 3, 3),
                     FuncIterator.create(Arrays.asList(1, 2, 3)).flatMap(i -> Arrays.asList(i, i).iterator()).toList());
        // slice(2, 3) skips two elements and then keeps three, so from 1 to 9 it gives 3, 4, 5.
        assertEquals(Arrays.asList(3, 4, 5), FuncIterator.create(counter(9)).slice(2, 3).toList());
        assertEquals(Arrays.asList(9), FuncIterator.create(counter(9)).drop(8).toList());
        // concat appends its elements once the source ends after 2.
        assertEquals(Arrays.asList(1, 2, 7),
                     FuncIterator.create(counter(2)).concat(Collections.singletonList(7)).toList());

        final List<Integer> seen = new ArrayList<>();
        // filterNonNull drops the null, so foreach sees only 1 and 2.
        FuncIterator.create(Arrays.asList(1, null, 2)).filterNonNull().foreach(new Proc1<Integer>() {
            @Override
            public void call(Integer in) {
                seen.add(in);
            }
        });
        assertEquals(Arrays.asList(1, 2), seen);
    }

    @Test
    public void edgesOfThePipeline() {
        // A null Iterable from flatMap2 counts as empty; empty inner iterators are skipped.
        assertEquals(Arrays.asList(2, 2),
                     FuncIterator.create(Arrays.asList(1, 2, 3)).flatMap2(i -> i == 2 ? Arrays.asList(i, i) : null).toList());
        // Dropping past the end leaves nothing, and take on that gives an empty list rather than
        // failing.
        assertEquals(Collections.emptyList(), FuncIterator.create(counter(3)).drop(10).take(2));
        assertEquals(Collections.emptyList(), FuncIterator.create(counter(3)).slice(0, 0).toList());
        // hasNext() on a filter holds the element it found, so it is not lost.
        FilteredIterator<Integer> evens = FuncIterator.create(counter(4)).filter(EVEN);
        // A second hasNext must not consume another element, so next still returns 2.
        assertTrue(evens.hasNext());
        assertTrue(evens.hasNext());
        assertEquals(Integer.valueOf(2), evens.next());
        try {
            // foreach wraps the checked IOException from the Proc1 in a RuntimeException, whose
            // cause keeps the message stop.
            FuncIterator.create(counter(1)).map(i -> i).foreach(new Proc1<Integer>() {
                @Override
                public void call(Integer in) throws Exception {
                    throw new java.io.IOException("stop");
                }
            });
            fail("no exception");
        } catch (RuntimeException e) {
            assertEquals("stop", e.getCause().getMessage());
        }
        try {
            FuncIterator.empty().next();
            fail("an element from EMPTY");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void compositeIteratorWalksEachIteratorInTurn() {
        List<Iterator<? extends Integer>> parts = new ArrayList<>();
        parts.add(Collections.<Integer>emptyIterator());
        parts.add(Arrays.asList(1, 2).iterator());
        parts.add(Collections.<Integer>emptyIterator());
        parts.add(Arrays.asList(3).iterator());
        // Empty iterators at the front and in the middle are skipped, so the walk yields 1, 2, 3.
        CompositeIterator<Integer> all = CompositeIterator.create(parts);
        assertEquals(Integer.valueOf(1), all.next());
        // toList collects only what is left after next took 1.
        assertEquals(Arrays.asList(2, 3), all.toList());
        assertFalse(all.hasNext());
        try {
            all.next();
            fail("past the end");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void uniformPairsAreEqualInEitherOrder() {
        assertEquals(UniformPair.newInstance("a", "b"), UniformPair.newInstance("b", "a"));
        assertEquals(UniformPair.newInstance("a", "b").hashCode(), UniformPair.newInstance("b", "a").hashCode());
        // A null member takes part in equality like any value, in either position.
        assertEquals(UniformPair.newInstance("a", null), UniformPair.newInstance(null, "a"));
        assertFalse(UniformPair.newInstance("a", "b").equals(UniformPair.newInstance("a", "c")));
        // Sharing one member is not enough; both members must match in some order.
        assertFalse(UniformPair.newInstance("a", null).equals(UniformPair.newInstance("a", "a")));
    }

    @Test
    public void uniformPairComparators() {
        UniformPair<String, String> a2 = UniformPair.newInstance("a", "2");
        UniformPair<String, String> b1 = UniformPair.newInstance("b", "1");
        UniformPair<String, String> a1 = UniformPair.newInstance("a", "1");
        UniformPair<String, String> nullFirst = UniformPair.newInstance(null, "3");
        List<UniformPair<String, String>> pairs = new ArrayList<>(Arrays.asList(b1, a2, nullFirst, a1, null));

        // The null pair sorts first, then the pair whose first is null, then a1 before a2 by
        // second value, then b1.
        Collections.sort(pairs, UniformPairComparators.<String, String>byFirstThenSecond());
        assertEquals(Arrays.asList(null, nullFirst, a1, a2, b1), pairs);
        Collections.sort(pairs, UniformPairComparators.<String, String>byFirstThenSecondRev());
        assertEquals(Arrays.asList(b1, a2, a1, nullFirst, null), pairs);
        // b1 and a1 tie on second value 1 and keep their order from the previous sort, because
        // Collections.sort is stable.
        Collections.sort(pairs, UniformPairComparators.<String, String>bySecond());
        assertEquals(Arrays.asList(null, b1, a1, a2, nullFirst), pairs);
        // The pair with second value 3 comes first and the null pair last. The tied b1 and a1
        // again keep their previous order.
        Collections.sort(pairs, UniformPairComparators.<String, String>bySecondRev());
        assertEquals(Arrays.asList(nullFirst, a2, b1, a1, null), pairs);
        // a2 and a1 tie on the first value a and stay in their previous order, a2 then a1.
        Collections.sort(pairs, UniformPairComparators.<String, String>byFirstRev());
        assertEquals(Arrays.asList(b1, a2, a1, nullFirst, null), pairs);
        // byFirst ignores the second value, so a1 and a2 compare as 0.
        assertEquals(0, UniformPairComparators.<String, String>byFirst().compare(a1, a2));
    }
}
