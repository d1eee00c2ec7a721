/*
 * Checked exception that carries a message together with the cause of the failure.
 */
package app.net.errors;

public class ProcessingException extends Exception {

    public ProcessingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
