package app.raltetra.executor;

/**
 * Exception for Incorrect State on Weblabs.
 */
public class RaltetraStateException extends IllegalStateException {
    /**
     * This exception is unchecked, and handlers for IllegalStateException also catch it.
     */
    public RaltetraStateException(final String message) {
        super(message);
    }
}
