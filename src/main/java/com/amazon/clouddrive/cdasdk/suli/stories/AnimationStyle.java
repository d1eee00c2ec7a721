/*
 * Holds the string values for an animation style; the private constructor blocks instantiation.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

public final class AnimationStyle {
    private AnimationStyle() {
    }

    public static final String STATIC = "static";
    public static final String ZOOM = "zoom";
    public static final String ZOOM_PAN = "zoom_pan";

}
