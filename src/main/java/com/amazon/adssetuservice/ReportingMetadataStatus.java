package com.amazon.adssetuservice;

public class ReportingMetadataStatus {
    /**
     * Throwing here stops the constant holder from being instantiated, even through reflection.
     */
    private ReportingMetadataStatus() {
        throw new UnsupportedOperationException();
    }

    /**
     * Only anonymized data will be accepted.
     */
    public static final String UUID_ONLY = "UUID_ONLY";

    /**
     * You may provide the full customer data.
     */
    public static final String FULL_DATA = "FULL_DATA";

    /**
     * @return An array of all possible reporting metadata status values
     */
    public static String[] values() {
        return values;
    }

    /**
     * This lists FULL_DATA before UUID_ONLY, which is not the order they are declared in.
     */
    private static final String[] values = { FULL_DATA, UUID_ONLY };
}
