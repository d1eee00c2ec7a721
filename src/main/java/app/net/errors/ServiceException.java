/*
 * Checked exception carrying a message, either alone or together with the cause that led to it.
 */
package app.net.errors;

public class ServiceException extends Exception {

    public ServiceException(final String message) {
        super(message);
    }

    public ServiceException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
