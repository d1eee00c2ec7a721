package com.amazon.ftv.screensaver.app;

/**
 * APS account features manager.
 */
public interface AccountFeatures {
    /**
     * Fetches account features from the server when forced, when none are stored,
     * or when more than 7 days have passed since the last fetch.
     */
    void refresh(final boolean force);

    /**
     * Trigger feature refresh asynchronously.
     */
    void refreshAsync(final boolean force);

    /**
     * Checks if a particular account feature is enabled
     * @param name the feature name
     * @param state the desired state
     * @param defaultState the state to return if the feature is not stored
     * @return true if the stored feature state matches the desired state
     */
    boolean isFeatureEnabled(final String name, final String state, final boolean defaultState);

    /**
     * Sets whether the screensaver is playing. BasicScreensaver clears it before its providers
     * start.
     */
    void setPlaying(final boolean playing);
}
