/*
 * A function with no argument whose apply may throw any checked exception.
 */
package com.hp.sdn.app.sentinel.data;

public interface Func0<Out> {
  Out apply() throws Exception;
}
