package app.config;

/**
 * Configuration options that allow the client to control tweak Raltetra cell behaviour.
 */
public interface Config {

    /**
     * <p>
     * How often should each Context reports be created.
     * </p>
     *
     * Default value: 1440 minutes.
     *
     * @return TTL (time to live) of files.
     */
    Duration getTtl();


    /**
     * <p>
     * Set the minimum number of files to be promoted per execution.
     * </p>
     *
     * Default value: 1.
     *
     * @return minimum number of files.
     */
    int getMinFiles();

    /**
     * <p>
     * Set the maximum number of files to be promoted per execution.
     * </p>
     *
     * Default value: 4.
     *
     * @return maximum number of files.
     */
    int getMaxFiles();

    /**
     * <p>
     * Set reporting mode.
     * </p>
     *
     * Default value: {@link ReportingMode#AUTO}
     *
     * @return reporting mode.
     */
    ReportingMode getMode();

    /**
     * <p>
     * Set endpoint.
     * </p>
     *
     * Default value: {@link Endpoint#PROD}
     *
     * @return endpoint.
     */
    Endpoint getEndpoint();

    /**
     * <p>
     * Enable upload of context.
     * </p>
     *
     * Default value: <code>false</code>
     *
     * @return whether to enable upload.
     */
    boolean isUploadEnabled();

    /**
     * <p>
     * The directory where the raltetra cell will read from and write to.
     * </p>
     *
     * @return the directory.
     */
    String getDirectory();

    /**
     * <p>
     * Enable Log operations.
     * </p>
     *
     * Default value: <code>true</code>
     *
     * @return whether to enable logging output.
     */
    boolean isLoggingEnabled();
}
