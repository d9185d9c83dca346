/*
 * Lets a void call(In) that may throw be used as a Func1 that returns null.
 */
package com.hp.sdn.app.sentinel.data;

public abstract class Proc1<In> implements Func1<In, Void> {
  public abstract void call(In in) throws Exception;

  @Override
  public final Void apply(In in) throws Exception {
    call(in);
    return null;
  }
}
