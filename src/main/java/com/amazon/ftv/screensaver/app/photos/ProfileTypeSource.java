/*
 * Supplies a profile type as an int code; ProfileHelperImpl returns 7091, 5687 or 0.
 */
package com.amazon.ftv.screensaver.app.photos;

public interface ProfileTypeSource {
    int getProfileType();
}
