package app.config;

import f.a.j.a.storage.StorageType;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Default implementation of the {@link Config} and {@link StorageHolder} interfaces.
 */
public final class DefaultConfig implements Config, StorageHolder {

    /**
     * 1440 minutes is one day.
     */
    private static final Duration DEFAULT_TTL = new Duration(1440, TimeUnit.MINUTES);
    private static final ReportingMode DEFAULT_MODE = ReportingMode.AUTO;
    private static final Endpoint DEFAULT_ENDPOINT = Endpoint.PROD;
    private static final StorageType DEFAULT_STORAGE = StorageType.FILE;

    private Duration ttl;
    private int minFiles;
    private int maxFiles;
    private ReportingMode mode;
    private Endpoint endpoint;
    private boolean uploadEnabled;
    private String directory;
    private boolean loggingEnabled;
    private StorageType storage;

    /**
     * <p>
     * This sets up the configuration with the following defaults:
     * </p>
     *
     * <ul>
     * <li>TTL: 1 day.</li>
     * <li>1 to 4 files to be promoted per execution.</li>
     * <li>Automatic reporting of current context.</li>
     * <li>Production endpoint.</li>
     * <li>Upload disabled.</li>
     * </ul>
     *
     * @param directory The directory the raltetra cell will read from and write to.
     */
    public DefaultConfig(String directory) {
        // The directory must already exist and be readable and writable, or construction throws.
        this(DEFAULT_TTL, 1, 4, DEFAULT_MODE, DEFAULT_ENDPOINT, false, true, DEFAULT_STORAGE, directory);
    }

    /**
     * <p>
     * Set the directory the raltetra cell will read from and write to.
     * </p>
     *
     * @param directory The directory where the raltetra cell will read from and write to
     */
    public void setDirectory(String directory) throws IllegalArgumentException {
        // The filesystem is checked only when this runs; later deletion or permission changes are
        // not noticed.
        if (directory == null || directory.isEmpty()) {
            throw new IllegalArgumentException("directory cannot be null or empty");
        }

        File file = new File(directory);
        if (!file.exists()) {
            throw new IllegalArgumentException(directory + " doesn't exist");
        }

        if (!file.isDirectory()) {
            throw new IllegalArgumentException(directory + " is not a directory");
        }

        if (!file.canRead() || !file.canWrite()) {
            throw new IllegalArgumentException("Application needs read and write access to " + directory);
        }

        // Assigned only after every check passes, so a failed call keeps the previous directory.
        this.directory = directory;
    }

    /**
     * <p>
     * Enable Log operations.
     * </p>
     * <p>
     * Default value: true
     * </p>
     *
     * @param enabled whether to enable the Log operations.
     */
    public void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ReportingMode getMode() {
        return mode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMinFiles() {
        return minFiles;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DefaultConfig)) {
            return false;
        }

        DefaultConfig config = (DefaultConfig) obj;
        // directory is never null here, since setDirectory rejects null. Storage takes part in
        // equality but not in hashCode, which still keeps equal configs hashing equally.
        return config.directory.equals(directory) &&
                config.endpoint.equals(endpoint) &&
                config.maxFiles == maxFiles &&
                config.minFiles == minFiles &&
                config.ttl.equals(ttl) &&
                config.mode.equals(mode) &&
                config.uploadEnabled == uploadEnabled &&
                config.loggingEnabled == loggingEnabled &&
                config.storage == storage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getMaxFiles() {
        return maxFiles;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StorageType getStorage() {
        return this.storage;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isUploadEnabled() {
        return uploadEnabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        result = prime * result + (uploadEnabled ? 1231 : 1237);
        result = prime * result + ((directory == null) ? 0 : directory.hashCode());
        result = prime * result + ((endpoint == null) ? 0 : endpoint.hashCode());
        result = prime * result + maxFiles;
        result = prime * result + minFiles;
        result = prime * result + ((ttl == null) ? 0 : ttl.hashCode());
        result = prime * result + (loggingEnabled ? 1231 : 1237);
        result = prime * result + ((mode == null) ? 0 : mode.hashCode());
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Duration getTtl() {
        return ttl;
    }

    private DefaultConfig(
        Duration ttl,
        int minFiles,
        int maxFiles,
        ReportingMode mode, Endpoint endpoint,
        boolean uploadEnabled,
        boolean loggingEnabled,
        StorageType storage,
        String directory
    ) {
        this.ttl = ttl;
        this.minFiles = minFiles;
        this.maxFiles = maxFiles;
        this.mode = mode;
        this.endpoint = endpoint;
        this.uploadEnabled = uploadEnabled;
        this.loggingEnabled = loggingEnabled;
        this.storage = storage;

        // Runs last, so an unusable directory makes construction throw after the other fields are
        // set.
        setDirectory(directory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDirectory() {
        return directory;
    }

    /**
     * <p>
     * Set the RalteTra endpoint to poll/refresh from.
     * </p>
     *
     * <p>
     * Default value: PROD.
     *
     * @param endpoint The RalteTra endpoint to poll/refresh from.
     */
    public void setEndpoint(Endpoint endpoint) {
        // Rejects null so endpoint stays non-null for equals.
        if (endpoint == null) {
            throw new IllegalArgumentException("endpoint cannot be null.");
        }

        this.endpoint = endpoint;
    }

    /**
     * Clone constructor
     * @param config Config to be cloned
     */
    public DefaultConfig(DefaultConfig config) {
        // Goes through setDirectory again, so cloning throws if the directory has since been
        // removed or lost read/write access.
        this(
            config.ttl,
            config.minFiles,
            config.maxFiles,
            config.mode,
            config.endpoint,
            config.uploadEnabled,
            config.loggingEnabled,
            config.getStorage(),
            config.directory
        );
    }

    /**
     * <p>
     * Set whether data uploads are enabled.
     * </p>
     *
     * <p>
     * Default value: false.
     *
     * @param enabled whether to enable the data uploads.
     */
    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Endpoint getEndpoint() {
        return endpoint;
    }
}
