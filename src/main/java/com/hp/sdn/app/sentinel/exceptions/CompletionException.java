/*
 * An unchecked exception tagged with a FailureReason. The no-argument constructor keeps the
 * default message and reason OTHER, and the other constructors set both the message and the
 * reason.
 */
package com.hp.sdn.app.sentinel.exceptions;

public class CompletionException
  extends RuntimeException {

  private static final long serialVersionUID = -9208119902867877247L;

  
  public enum FailureReason {
    PERSISTENCE,
    INVALID,
    CONFLICT,
    OTHER;
  };
  
  /**
   * Starts as OTHER, and only the two constructors that take a reason replace it, storing whatever
   * is passed, null included.
   */
  private FailureReason reason = FailureReason.OTHER;
  private static final String DEFAULT_MESSAGE = "Task completion failed";

  public CompletionException() {
    super(DEFAULT_MESSAGE);
  }
  
  public CompletionException( FailureReason reason, String reasonphrase ) {
    super(reasonphrase);
    this.reason = reason;
  }

  public CompletionException( FailureReason reason, String reasonphrase, Throwable cause ) {
    super(reasonphrase, cause);
    this.reason = reason;
  }
  
  public FailureReason getReason() {
    return reason;
  };

}
