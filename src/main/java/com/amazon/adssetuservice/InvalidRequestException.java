/*
 * Signals an invalid request, with four constructors that combine an optional message and an
 * optional cause; a cause is attached after construction through initCause instead of passing it
 * to the superclass.
 */
package com.amazon.adssetuservice;

/**
 * This exception should be thrown when a request is invalid.
 */

public class InvalidRequestException extends AdsSetuException {

    private static final long serialVersionUID = -1L;

    public InvalidRequestException() {
    }

    public InvalidRequestException(final String message, final Throwable cause) {
        super(message);
        this.initCause(cause);
    }

    public InvalidRequestException(final String message) {
        super(message);
    }

    public InvalidRequestException(final Throwable cause) {
        this.initCause(cause);
    }
}
