/*
 * Defines an error type, extending BlackbirdError, that carries a message, an optional cause and
 * an integer error code, which stays 0 until setErrorCode is called.
 */
package com.amazon.adssetuservice;

import sdk.blackbird.client.exception.BlackbirdError;

public class AdsSetuException extends BlackbirdError {

    private int errorCode;

    public AdsSetuException () {
        super();
    }

    public AdsSetuException(Throwable cause) {
        super();
        // initCause attaches the cause after the super constructor runs, and a second initCause
        // call on the same instance would throw IllegalStateException.
        initCause(cause);
    }

    public AdsSetuException(String message) {
        super(message);
    }

    public AdsSetuException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    private static final long serialVersionUID = -1L;
}
