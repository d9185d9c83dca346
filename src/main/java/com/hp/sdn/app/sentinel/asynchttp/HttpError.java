package com.hp.sdn.app.sentinel.asynchttp;

/**
 * A response whose status is not a success, e.g. 404 "Not Found".
 */
public class HttpError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int code;

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
