package com.amazon.adssetuservice;

/**
 * This exception should be thrown when something goes wrong with the service.
 */

public class InternalServiceException extends AdsSetuException {

    /**
     * This is declared explicitly so the serialized form does not depend on a computed default
     * identifier.
     */
    private static final long serialVersionUID = -1L;

    public InternalServiceException() {
    }

    public InternalServiceException(final String message, final Throwable cause) {
        // A throwable's cause can be set only once. A second initCause call throws
        // IllegalStateException.
        super(message);
        this.initCause(cause);
    }

    public InternalServiceException(final String message) {
        super(message);
    }

    public InternalServiceException(final Throwable cause) {
        // Passing this same exception as its own cause makes initCause throw
        // IllegalArgumentException.
        this.initCause(cause);
    }
}
