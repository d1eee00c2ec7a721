package app.metrics2;

/**
 * An interface that declares retrieval of source for metrics.
 */
public interface HasSource {
    /**
     * Gets the source name for the class.
     * @return The source name.
     */
    String getSource();
}
