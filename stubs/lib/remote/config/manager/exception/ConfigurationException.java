// Stand-in for the remote configuration ("Arcus") client: the held configuration cannot be read.
package lib.remote.config.manager.exception;

public class ConfigurationException extends RuntimeException {
    public ConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
