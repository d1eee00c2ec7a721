package app.metrics2;

/**
 * Holds information about some metric provider.
 */
public class NamedResource implements ProviderInfo {
    private final String name;

    /**
     * Initializes the named resource.
     * @param name The name to assign to this provider
     */
    public NamedResource(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTypeName() {
        // Every NamedResource reports the same type name, whatever its name.
        return "ResourceProvider";
    }
}
