package com.hp.sdn.app.sentinel.collections;

/** A convenience class which is used to bind two values together which can then
 * be used as a single value for things like a map key.
 *
 * @param <F> The type of the first value
 * @param <S> The type of the second value
 */

public final class UniformPair<F, S> {
 
    private final F first;
    private final S second;

    public UniformPair(F first, S second) {
        this.first = first;
        this.second = second;
    }
    
    public static <First, Second> UniformPair<First, Second> newInstance(First first, Second second) {
        return new UniformPair<First, Second>(first, second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public int hashCode() {
        // XOR is symmetric, so (a,b) and (b,a) hash alike, as equals requires for transposed
        // pairs. (x,x) hashes to 0.
        return (this.first == null ? 0 : this.first.hashCode()) ^ (this.second == null ? 0 : this.second.hashCode());
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public boolean equals(Object obj) {
        // Equality ignores order: (a,b) equals (b,a), and (a,null) equals (null,a).
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Type arguments are not checked at runtime, so this cast is unchecked. Elements are
        // compared with equals.
        final UniformPair<F, S> other = (UniformPair<F, S>) obj;
        final F otherFirst = other.getFirst();
        final S otherSecond = other.getSecond();

        // first and second are the same null values
        if (this.first == null && this.second == null) {
            return otherFirst == null && otherSecond == null;
        }

        // first has non-null value and second is null
        if (this.first != null && this.second == null) {
            if (otherFirst != null) { // first and second non-null values
                return otherSecond == null && this.first.equals(otherFirst);
            } else { // first and second transposed values
                return this.first.equals(otherSecond);
            }
        }

        // first is null and second has non-null value
        if (this.first == null && this.second != null) {
            if (otherSecond != null) { // first and second non-null values
                return otherFirst == null && this.second.equals(otherSecond);
            } else { // first and second transposed values
                return this.second.equals(otherFirst);
            }
        }

        // first and second both have non-null values
        return (this.first.equals(otherFirst) && this.second.equals(otherSecond)) || (this.first.equals(otherSecond) && this.second.equals(otherFirst));
    }

    @Override
    public String toString() {
        return "UniformPair{" + "first=" + first + ", second=" + second + '}';
    }
}
