/*
 * String values for a slide's type; the private constructor blocks instantiation.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

public final class SlideType {
    private SlideType() {
    }

    public static final String TITLE = "title";
    public static final String PHOTO = "photo";
    public static final String VIDEO = "video";

}
