/*
 * Checked exception for malformed TLV input; getMessage returns the text given to the constructor.
 */
package com.hp.sdn.app.sentinel.collections;

/**
 * 
 * Thrown when Tag-Length-Value data is malformed.
 *
 */
public class TLVException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String msg;

    public TLVException(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMessage() {
        return msg;
    }

}
