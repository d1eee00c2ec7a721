package com.amazon.mls.performance.pmet;

/**
 * This class includes all the possible configurations that can be passed while creating PMET logger.
 */

public final class PmetLoggerConfiguration {
    private String marketplaceId;

    private String endpointPath;

    private String appVersion;

    /**
     * Only endpointPath is given a value here; marketplaceId and appVersion start as null, and the
     * formatter has a branch for each.
     */
    private PmetLoggerConfiguration(){
        endpointPath = "/1/events/com.amazon.eel.mls.pmet.nexus";
    }

    /**
     * Holder idiom: built lazily and thread-safely on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static final PmetLoggerConfiguration INSTANCE = new PmetLoggerConfiguration();
    }

    /**
     * Returns an instance of this configuration class.
     * @return the global PMET logger configuration.
     */

    public static PmetLoggerConfiguration getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The stage associated with the log events.
     */
    public enum PmetStage {PRE_PROD, PROD}

    /**
     * @return The application version.
     */
    public String getAppVersion() {
        return appVersion;
    }

    /**
     * @return The marketplace id of this configuration
     */
    public String getMarketplaceId() {
        return marketplaceId;
    }

    /**
     * @return The in-service endpoint path
     */
    public String getEndpointPath() {
        // Passed to the record logger as its source group.
        return endpointPath;
    }


}
