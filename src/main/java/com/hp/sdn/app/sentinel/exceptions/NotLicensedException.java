/*
 * An unchecked exception for a missing license. The public reason field is separate from the
 * message, and the message stays the default text unless the two-argument constructor supplies its
 * own.
 */
package com.hp.sdn.app.sentinel.exceptions;

/**
 * Exception to signal application is not licensed.
 *
 */
public class NotLicensedException
  extends RuntimeException {

  private static final long serialVersionUID = -9208119902867877247L;
  /**
   * Stays null when the no-argument constructor is used.
   */
  public String reason;
  private static final String DEFAULT_MESSAGE = "HPE Network Protector is not licensed. Please add its license key using SDN controller GUI.";

  public NotLicensedException() {
    super(DEFAULT_MESSAGE);
  }
  
  public NotLicensedException(String reason) {
    super(DEFAULT_MESSAGE);
    this.reason = reason;
  }

  public NotLicensedException( String reason, String reasonmsg) {
    super(reasonmsg );
    this.reason = reason;
  }

}
