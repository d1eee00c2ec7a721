/*
 * Unchecked exception for client-side failures; a cause is attached only when non-null, and can
 * otherwise still be set later.
 */
package app.setu.exception;

public class ClientException extends RuntimeException {
    public ClientException(final String message) {
        this(message, null);
    }

    public ClientException(final String message, final Throwable cause) {
        super(message);
        if (cause != null) {
            super.initCause(cause);
        }
    }
}
