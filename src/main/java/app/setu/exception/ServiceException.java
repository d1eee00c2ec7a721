/*
 * Unchecked exception for service failures; a cause is attached only when non-null, and can
 * otherwise still be set later.
 */
package app.setu.exception;

public class ServiceException extends RuntimeException {
    public ServiceException(final String message) {
        this(message, null);
    }

    public ServiceException(final String message, final Throwable cause) {
        super(message);
        if (cause != null) {
            super.initCause(cause);
        }
    }
}
