/*
 * Supplies shared, serializable comparators that order UniformPair values by first element, by
 * second, or by first then second, plus reversed forms. Each reversed comparator calls its forward
 * counterpart with the arguments swapped. The combined comparator consults the second element only
 * when the first-element comparison returns 0. Nulls sort low: a null pair comes before any pair,
 * and a pair whose compared element is null comes before one whose element is set. Each comparator
 * is one stateless instance that the generic factory methods cast to the caller's type arguments.
 */
package com.hp.sdn.app.sentinel.collections;

import java.io.Serializable;
import java.util.Comparator;

/** A number of standard Comparators for UniformPairs of Comparable Objects.
 * 
 */

public class UniformPairComparators {
    
    private static final class ByFirstComparator<A extends Comparable<A>, B> implements Comparator<UniformPair<A, B>>, Serializable {

        private static final long serialVersionUID = 9179608226012049820L;
        /**
         * These type arguments only satisfy the bounds. Since generics are erased, byFirst hands
         * out this one instance for every A and B.
         */
        private static final ByFirstComparator<String,Object> INSTANCE = new ByFirstComparator<String,Object>();

        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            // A null pair sorts before any non-null pair, and two null pairs tie.
            if (o1 == null ) { return o2 == null ? 0 : -1; }
            // Example: comparing (null, x) with a null pair gives 1, with (null, y) gives 0, and
            // with ("a", y) gives -1.
            if (o1.getFirst() == null ) { return o2 == null ? 1 : o2.getFirst() == null ? 0 : -1; }
            if (o2 == null || o2.getFirst() == null) { return 1; }
            // Both first elements are set, so natural ordering decides. ("a",1) against ("b",0) is
            // negative whatever the second elements are.
            return o1.getFirst().compareTo(o2.getFirst());
        }
        
    }
    
    private static final class BySecondComparator<A, B extends Comparable<B>> implements Comparator<UniformPair<A, B>>, Serializable {

        private static final long serialVersionUID = 663590437235174034L;
        private static final BySecondComparator<Object,String> INSTANCE = new BySecondComparator<Object,String>();
        
        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            if (o1 == null ) { return o2 == null ? 0 : -1; }
            // Same null rules as ByFirstComparator, applied to the second element.
            if (o1.getSecond() == null ) { return o2 == null ? 1 : o2.getSecond() == null ? 0 : -1; }
            if (o2 == null || o2.getSecond() == null) { return 1; }
            return o1.getSecond().compareTo(o2.getSecond());
        }
    }
    
    private static final class ByFirstThenSecondComparator<A extends Comparable<A>, B extends Comparable<B>> implements Comparator<UniformPair<A, B>>, Serializable {

        private static final long serialVersionUID = -3659051179648441199L;
        private static final ByFirstThenSecondComparator<String,String> INSTANCE = new ByFirstThenSecondComparator<String,String>();
        
        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            int res = UniformPairComparators.<A, B>byFirst().compare(o1, o2);
            // Example: ("a",2) against ("a",1) ties on first, so 2 against 1 decides and the
            // result is positive.
            return res != 0 ? res : UniformPairComparators.<A, B>bySecond().compare(o1, o2);
        }
    }
    
    private static final class ByFirstRevComparator<A extends Comparable<A>, B> implements Comparator<UniformPair<A, B>>, Serializable {

        private static final long serialVersionUID = -7091125667422095169L;
        private static final ByFirstRevComparator<String,Object> INSTANCE = new ByFirstRevComparator<String,Object>();
        
        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            // Swapping the arguments also reverses the null ordering, so null pairs sort last.
            return UniformPairComparators.<A, B>byFirst().compare(o2, o1);
        }
        
    }
    
    private static final class BySecondRevComparator<A, B extends Comparable<B>> implements Comparator<UniformPair<A, B>>, Serializable {
    
        private static final long serialVersionUID = 2591378257944927502L;
        private static final BySecondRevComparator<Object,String> INSTANCE = new BySecondRevComparator<Object,String>();
        
        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            return UniformPairComparators.<A, B>bySecond().compare(o2, o1);
        }
        
    }
    
    private static final class ByFirstThenSecondRevComparator<A extends Comparable<A>, B extends Comparable<B>> implements Comparator<UniformPair<A, B>>, Serializable {

        private static final long serialVersionUID = -5041278442830237156L;
        private static final ByFirstThenSecondRevComparator<String,String> INSTANCE = new ByFirstThenSecondRevComparator<String,String>();
        
        @Override public int compare(UniformPair<A, B> o1, UniformPair<A, B> o2) {
            // Both keys reverse together, so ("a",2) against ("a",1) is negative here.
            return UniformPairComparators.<A, B>byFirstThenSecond().compare(o2, o1);
        }
    }
    
    @SuppressWarnings("unchecked")
    public static final <A extends Comparable<A>, B> Comparator<UniformPair<A, B>> byFirst() {
      // The raw cast lets the single instance serve the caller's A and B. The compiler cannot
      // check it, hence the suppressed warning.
      return (Comparator)ByFirstComparator.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public static final <A extends Comparable<A>, B> Comparator<UniformPair<A, B>> byFirstRev() {
      return (Comparator)ByFirstRevComparator.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public static final <A, B extends Comparable<B>> Comparator<UniformPair<A, B>> bySecond() {
      return (Comparator)BySecondComparator.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public static final <A, B extends Comparable<B>> Comparator<UniformPair<A, B>> bySecondRev() {
      return (Comparator)BySecondRevComparator.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public static final <A extends Comparable<A>, B extends Comparable<B>> Comparator<UniformPair<A, B>> byFirstThenSecond() {
      return (Comparator)ByFirstThenSecondComparator.INSTANCE;
    }
    
    @SuppressWarnings("unchecked")
    public static final <A extends Comparable<A>, B extends Comparable<B>> Comparator<UniformPair<A, B>>byFirstThenSecondRev() {
      return (Comparator)ByFirstThenSecondRevComparator.INSTANCE;
    }
    
}
