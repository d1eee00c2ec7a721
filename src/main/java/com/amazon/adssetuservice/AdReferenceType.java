/*
 * String constants for reference types, APP and VIDEO. The class cannot be instantiated, and
 * values returns the same array on every call.
 */
package com.amazon.adssetuservice;

public class AdReferenceType {

    /**
     * Constant value for APP.
     */
    public static final String APP = "APP";

    /**
     * Constant value for Video.
     */
    public static final String VIDEO = "VIDEO";
    private static final String[] values = { APP, VIDEO };

    private AdReferenceType() {
        throw new UnsupportedOperationException();
    }

    public static String[] values() {
        return values;
    }
}
