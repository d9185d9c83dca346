package com.hp.sdn.app.sentinel.exceptions;

/**
 * This exception signals an attempt by a caller to manipulate a table in an
 * invalid way.
 */
public class InvalidTableOperation extends Exception {

	/**
	 * Being a checked exception, it must be caught or declared by callers.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create new instance of InvalidTableOperation.
	 */
	public InvalidTableOperation() {
		super();
	}

	/**
	 * Create new instance of InvalidTableOperation.
	 */
	public InvalidTableOperation(String msg) {
		super(msg);
	}
}
