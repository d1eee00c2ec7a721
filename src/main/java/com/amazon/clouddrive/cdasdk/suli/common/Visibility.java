/*
 * String constants for visibility values; the private constructor prevents instantiation.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

public final class Visibility {

    private Visibility() {
    }

    public static final String HIDDEN = "hidden";

    public static final String VISIBLE = "visible";
}
