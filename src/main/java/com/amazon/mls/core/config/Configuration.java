package com.amazon.mls.core.config;

import com.amazon.mls.core.SchedulerFrequency;

import java.io.File;

/**
 * This class is the global configuration class for the MLS logging library. It holds the storage path,
 * the application identifier and the thread count for the internal threadpool.
 * The configuration must pass validate() before any MLS logger is used;
 * failure to correctly configure this class before using a logger will cause it to fail to initialize.
 *
 */
public final class Configuration {
    /**
     * One thread per frequency plus one; with HIGH and MEDIUM that is 3.
     */
    private static final int DEFAULT_THREAD_COUNT = SchedulerFrequency.values().length + 1;

    /*
     * The path where all MLS related files will be stored.
     */
    private File storagePath = null;

    /*
     * The Application Identifier for this configuration. This should be set to whatever string
     * you want MLS to use to identify your application.
     */
    private String applicationIdentifier = null;

    /*
     * The total number of threads in the MLS thread pool.
     */
    private int threadCount = DEFAULT_THREAD_COUNT;

    /**
     * Returns an instance of this configuration class.
     * @return the global configuration instance.
     */
    public static Configuration getInstance() {
            // Holder idiom: created lazily and thread-safely on the first call, one instance per
            // class loader.
            return InstanceHolder.INSTANCE;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    /**
     * Read once when the shared TaskExecutor is built; a change after that does not resize the
     * pool.
     */
    public int getThreadCount() {
        return threadCount;
    }

    public File getStoragePath() {
        return storagePath;
    }

    /**
     * Validates the configuration behind this instance.
     * @throws IllegalArgumentException if the configuration is not complete.
     */
    public void validate() {
        // Only null is rejected here; an empty application identifier passes, and
        // PmetEventFormatter rejects it later instead.
        if (storagePath == null) {
            throw new IllegalArgumentException("A storage path must be globally configured for MLS! " +
                    "Call Configuration.getGlobalInstance().setStoragePath() before using a MLS logger.");
        }

        if (applicationIdentifier == null) {
            throw new IllegalArgumentException("An application identifier must be globally configured for MLS! " +
                    "Call Configuration.getGlobalInstance().setApplicationIdentifier() before using a MLS logger.");
        }
    }

    private static class InstanceHolder {
        private static final Configuration INSTANCE = new Configuration();
    }
}
