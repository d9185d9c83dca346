/*
 * Holds one shared identity function and hands it out under any type through an unchecked cast.
 */
package com.hp.sdn.app.sentinel.data;

public final class Functions {
  private Functions() {}
  
  /**
   * The cast cannot misfire because IDENTITY returns its input unchanged.
   */
  @SuppressWarnings("unchecked")
  public static <T> Func1NE<T, T> identity() {
    return (Func1NE<T, T>) IDENTITY;
  }
  
  
  public static final Func1NE<Object, Object> IDENTITY = new Func1NE<Object, Object>() {
    @Override
    public Object apply(Object in) {
      return in;
    }
  };
}
