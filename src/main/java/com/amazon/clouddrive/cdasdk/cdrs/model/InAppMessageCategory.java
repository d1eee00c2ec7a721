/*
 * Holds category name strings as constants; the private constructor blocks instantiation.
 */
package com.amazon.clouddrive.cdasdk.cdrs.model;

/**
 * Possible in-app message categories
 */
public final class InAppMessageCategory {

    public static final String FOR_YOU = "FOR_YOU";

    private InAppMessageCategory() { }
}
