package com.hp.sdn.app.sentinel.collections;

import java.util.Iterator;

/** A Function Iterator that transforms an Iterator into another kind of Iterator.
 * @param <T>
 * @param <U>
 */

public abstract class TransformIterator<T, U> extends FuncIterator<U> {
    
   /**
    * Source elements of type T that subclasses turn into U values.
    */
   protected final Iterator<? extends T> iter;
    
    protected TransformIterator(Iterator<? extends T> iter) {
        this.iter = iter;
    }

}
