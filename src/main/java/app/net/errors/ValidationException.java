/*
 * Checked exception that carries only a message, with no cause attached.
 */
package app.net.errors;

public class ValidationException extends Exception {

    public ValidationException(final String message) {
        super(message);
    }
}
