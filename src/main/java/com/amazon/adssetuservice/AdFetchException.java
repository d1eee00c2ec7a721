/*
 * Ad-service exception that can carry an identifier, an original UUID and a status code. All three
 * are set through setters after construction, since no constructor fills them.
 */
package com.amazon.adssetuservice;

public class AdFetchException extends AdsSetuException {

    private static final long serialVersionUID = -1;

    private java.lang.String identifier;

    private java.lang.String originalUUID;

    /**
     * Held as text, not a number.
     */
    private java.lang.String statusCode;

    public AdFetchException() {

    }

    public java.lang.String getIdentifier() {
        return identifier;
    }

    public java.lang.String getOriginalUUID() {
        return originalUUID;
    }

    public java.lang.String getStatusCode() {
        return statusCode;
    }

    public void setIdentifier(java.lang.String identifier) {
        this.identifier = identifier;
    }

    public void setOriginalUUID(java.lang.String originalUUID) {
        this.originalUUID = originalUUID;
    }

    public void setStatusCode(java.lang.String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Wraps the given cause.
     */
    public AdFetchException(Throwable cause) {
        // Sets only the cause; Throwable.initCause throws IllegalStateException if a cause was
        // already set.
        super.initCause(cause);
    }

    public AdFetchException(String message) {
        super(message);
    }


    /**
     * Creates the exception with a message and wraps the given cause.
     */
    public AdFetchException(String message, Throwable cause) {
        // The message goes to the superclass first, then the cause is attached.
        super(message);
        super.initCause(cause);
    }
}
