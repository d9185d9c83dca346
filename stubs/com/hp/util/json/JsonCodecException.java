// Stand-in for the SDN controller's API, which cannot be had here (see README.md).
package com.hp.util.json;

/**
 * Stand-in for the SDN controller's JSON codec error (the host cannot be had here).
 */
public class JsonCodecException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JsonCodecException(String message) {
        super(message);
    }
}
