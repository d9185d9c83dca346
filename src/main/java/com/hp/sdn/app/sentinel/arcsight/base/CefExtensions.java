/*
 * Holds an ordered, immutable list of name/value pairs used as CEF extensions. The pairs are built
 * through a nested builder, which can append single pairs or every pair of another set. The
 * builder collects into a Guava immutable list builder, and build() freezes it. toBuilder() seeds
 * a fresh builder with the current pairs, so a copy can be extended without touching the original.
 * Iteration and toString walk the pairs in insertion order.
 */
package com.hp.sdn.app.sentinel.arcsight.base;

import com.google.common.collect.ImmutableList;
import com.hp.sdn.app.sentinel.collections.UniformPair;

import java.util.Iterator;
import java.util.List;

public final class CefExtensions implements Iterable<UniformPair<String,Object>> {

    private final List<UniformPair<String,Object>> list;

    public static final class Builder {
        private final ImmutableList.Builder<UniformPair<String,Object>> builder =
                ImmutableList.builder();

        private Builder() {}

        public Builder add(String name, Object value) {
            builder.add(UniformPair.newInstance(name, value));
            return this;
        }

        public Builder add(CefExtensions cefExt) {
            // Reads the other set's private list directly, and duplicate names are kept side by
            // side, not replaced.
            builder.addAll(cefExt.list);
            return this;
        }

        public CefExtensions build() {
            return new CefExtensions(this);
        }
    }

    private CefExtensions(Builder builder) {
        list = builder.builder.build();
    }

    public final static Builder builder() {
        return new Builder();
    }

    public Iterator<UniformPair<String,Object>> iterator() {
        return list.iterator();
    }

    public Builder toBuilder() {
        return new Builder().add(this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(512);
        for (UniformPair<String,Object> el : this) {
            if (sb.length() != 0)
                sb.append(' ');
            sb.append(el.getFirst()).append("=").append(el.getSecond());
        }
        return sb.toString();
    }

    public boolean isEmpty() {return list.isEmpty();}
}
