/*
 * Declares an empty generic type over an element type and a Serializable id type.
 */
package com.hp.sdn.app.sentinel.model;

import java.io.Serializable;

public interface Store<T, ID extends Serializable> {

}
