package com.amazon.adssetuservice;

/**
 * Returned by the unmarshaller for error types ending in AccessForbiddenException.
 */
public class AccessForbiddenException extends AdsSetuException {

    private static final long serialVersionUID = -1;

    public AccessForbiddenException() {

    }

    /**
     * Wraps the given cause.
     */
    public AccessForbiddenException(Throwable cause) {
        // initCause works only once, so this cause cannot be replaced later.
        super.initCause(cause);
    }

    public AccessForbiddenException(String message) {
        super(message);
    }


    /**
     * Creates the exception with a message and wraps the given cause.
     */
    public AccessForbiddenException(String message, Throwable cause) {
        super(message);
        super.initCause(cause);
    }
}
