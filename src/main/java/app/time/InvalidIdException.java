/*
 * Checked exception carrying a message, thrown by CollectionIds when an ID is not in prefixed form
 * or has an unknown type.
 */
package app.time;

public class InvalidIdException extends Exception {

    public InvalidIdException(final String message) {
        super(message);
    }
}
