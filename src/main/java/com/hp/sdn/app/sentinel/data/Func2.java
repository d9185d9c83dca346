/*
 * A two-argument function whose apply may throw any checked exception.
 */
package com.hp.sdn.app.sentinel.data;

public interface Func2<In1, In2, Out> {
  Out apply(In1 in1, In2 in2) throws Exception;
}
