/*
 * A one-argument function whose apply may throw any checked exception.
 */
package com.hp.sdn.app.sentinel.data;

public interface Func1<In, Out> {
  Out apply(In in) throws Exception;
}
