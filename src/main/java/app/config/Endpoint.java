package app.config;

/**
 * Selects the server environment to poll. DefaultConfig defaults to PROD, and setEndpoint rejects
 * null.
 */
public enum Endpoint {
    /**
     * <p>
     * Use the Production endpoint.
     * </p>
     */
    PROD,
    /**
     * <p>
     * Use the Gamma endpoint.
     * </p>
     */
    GAMMA,

    /**
     * <p>
     * Use the Beta endpoint.
     * </p>
     */
    BETA,
}
