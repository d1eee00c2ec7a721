package app.metrics2;

/**
 * Describes the type and name of some metric provider.
 */
public interface ProviderInfo {
    /**
     * Gets the name of this provider.
     * @return The name of this provider
     */
    String getName();

    /**
     * Gets the category or type name of this provider.
     * @return The category or type name of this provider.
     */
    String getTypeName();
}
