// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.snmp.command;

import java.util.Arrays;

/**
 * Stand-in for the SDN controller's SNMP library (the host cannot be had here): an object
 * identifier. It is written with a leading dot, e.g. ".1.3.6.1.2.1.1.5.0", and compared by its
 * numbers, whether or not the text it came from had the dot.
 */
public final class Oid implements Comparable<Oid> {

    private final long[] arcs;

    private Oid(long[] arcs) {
        this.arcs = arcs;
    }

    /**
     * @throws IllegalArgumentException for text that is not dot-separated numbers
     */
    public static Oid valueOf(String oid) {
        String[] parts = (oid.startsWith(".") ? oid.substring(1) : oid).split("\\.");
        long[] arcs = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            arcs[i] = Long.parseLong(parts[i]);
        }
        return new Oid(arcs);
    }

    public String getId() {
        StringBuilder sb = new StringBuilder();
        for (long arc : arcs) {
            sb.append('.').append(arc);
        }
        return sb.toString();
    }

    public String asString() {
        return getId();
    }

    int size() {
        return arcs.length;
    }

    long last() {
        return arcs[arcs.length - 1];
    }

    long arc(int i) {
        return arcs[i];
    }

    boolean startsWith(Oid prefix) {
        return prefix.arcs.length <= arcs.length
                && Arrays.equals(prefix.arcs, Arrays.copyOf(arcs, prefix.arcs.length));
    }

    /** The arcs from index from (inclusive) to index to (exclusive). */
    Oid sub(int from, int to) {
        return new Oid(Arrays.copyOfRange(arcs, from, to));
    }

    Oid append(long arc, Oid more) {
        long[] joined = Arrays.copyOf(arcs, arcs.length + 1 + more.arcs.length);
        joined[arcs.length] = arc;
        System.arraycopy(more.arcs, 0, joined, arcs.length + 1, more.arcs.length);
        return new Oid(joined);
    }

    @Override
    public int compareTo(Oid other) {
        for (int i = 0; i < Math.min(arcs.length, other.arcs.length); i++) {
            if (arcs[i] != other.arcs[i]) {
                return Long.compare(arcs[i], other.arcs[i]);
            }
        }
        return Integer.compare(arcs.length, other.arcs.length);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Oid && Arrays.equals(arcs, ((Oid) obj).arcs);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(arcs);
    }

    @Override
    public String toString() {
        return getId();
    }
}
