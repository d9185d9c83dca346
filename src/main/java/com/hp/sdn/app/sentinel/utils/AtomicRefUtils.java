package com.hp.sdn.app.sentinel.utils;

import com.hp.sdn.app.sentinel.data.Func1;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Atomic ref utils.
 */
public final class AtomicRefUtils {

    private AtomicRefUtils() {
    }

    /**
     * Updates reference by applying the function to it.
     * 
     * @param ref
     *            reference
     * @param f
     *            function
     * @return updated ref
     */
    public static <T> T update(AtomicReference<T> ref, Func1<T, T> f) {
        T oldValue;
        T newValue = null;
        do {
            oldValue = ref.get();
            try {
                newValue = f.apply(oldValue);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } while (newValue != oldValue && !ref.compareAndSet(oldValue, newValue));
        return newValue;
    }
}
