/*
 * Unchecked exception for configuration failures; a cause is attached only when non-null, and can
 * otherwise still be set later.
 */
package app.setu.exception;

public class ConfigException extends RuntimeException {
    public ConfigException(final String message) {
        this(message, null);
    }

    public ConfigException(final String message, final Throwable cause) {
        super(message);
        if (cause != null) {
            super.initCause(cause);
        }
    }
}
