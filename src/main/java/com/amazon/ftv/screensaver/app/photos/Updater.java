package com.amazon.ftv.screensaver.app.photos;

/**
 * Tells whether the account's photos are ready for the daily memories takeover.
 */
public interface Updater {
    boolean isReady();
}
