package com.amazon.mls.core;

public abstract class Logger {

    /**
     * Construct the logger with a unique logger identifier.
     */
    protected Logger(String loggerId) {
        // Called only to force the shared provider to load, which also validates the global
        // configuration.
        ProcessingCoreProvider.getInstance().getTaskExecutor();
    }
}
