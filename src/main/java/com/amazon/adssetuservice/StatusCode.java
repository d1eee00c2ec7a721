/*
 * Groups five status names as string constants and exposes them together as an array; the class
 * itself cannot be instantiated.
 */
package com.amazon.adssetuservice;

public class StatusCode {
    public static final String BLOCKED_TYPE = "BLOCKED_TYPE";

    public static final String DEDUP = "DEDUP";

    public static final String MATURE_FILTERED = "MATURE_FILTERED";

    public static final String NO_BID = "NO_BID";

    public static final String NO_CONFIG = "NO_CONFIG";

    private static final String[] values;
    
    /**
     * Private constructor to prevent instantiation.
     */
    private StatusCode() {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the one shared array, not a copy, in the order set in the static block.
     */
    public static String[] values() {
        return values;
    }
    
    static {
        // This order differs from declaration order: NO_CONFIG comes first and BLOCKED_TYPE last.
        values = new String[] {NO_CONFIG, NO_BID, DEDUP, MATURE_FILTERED, BLOCKED_TYPE};
    }
}
