package com.amazon.mls.core;

import com.amazon.mls.core.config.Configuration;

/**
 * Singleton instance class that loads all the dependencies required by the processing core and provides services to the clients.
 *
 */
final class ProcessingCoreProvider {

    private TaskExecutor taskExecutor;

    /**
     * Returns an instance of this provider. The MLS logging library must be configured using Configuration before attempting to use! See:
     * Configuration.getInstance()
     * @return an instance of this provider.
     */
    public static ProcessingCoreProvider getInstance() {
        return LazyInstanceHolder.INSTANCE;
    }

    /**
     * @return The TaskExecutor dependency
     */
    public TaskExecutor getTaskExecutor() {
        return taskExecutor;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE thread-safely on the first getInstance() call, so
     * validation runs then and not at class load.
     */
    private static class LazyInstanceHolder {
        private static final ProcessingCoreProvider INSTANCE = new ProcessingCoreProvider();
    }

    private ProcessingCoreProvider() {
        // If this throws, the first caller gets ExceptionInInitializerError and every later
        // getInstance() fails with NoClassDefFoundError, so configuration must be complete before
        // first use.
        Configuration.getInstance().validate();

        // Load all dependencies
        this.taskExecutor = new TaskExecutor();
    }

}
