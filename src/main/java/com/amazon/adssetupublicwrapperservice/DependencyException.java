package com.amazon.adssetupublicwrapperservice;

import sdk.blackbird.client.exception.BlackbirdError;

/**
 * Service error that takes an optional message and cause; the cause is attached after
 * construction.
 */
public class DependencyException extends BlackbirdError {

    private static final long serialVersionUID = -1;

    public DependencyException() {

    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Wraps the given cause.
     */
    public DependencyException(Throwable cause) {
        // Throwable allows initCause only once, so a cause set here cannot be replaced later.
        super.initCause(cause);
    }

    public DependencyException(String message) {
        super(message);
    }


    /**
     * Creates the exception with a message and wraps the given cause.
     */
    public DependencyException(String message, Throwable cause) {
        super(message);
        super.initCause(cause);
    }
}
