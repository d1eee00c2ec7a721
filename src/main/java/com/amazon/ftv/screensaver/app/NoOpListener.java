/*
 * Rotation enter and exit callbacks with empty bodies, for callers that need no reaction.
 */
package com.amazon.ftv.screensaver.app;

import app.account.ScreensaverRotation;

/*
    Listener whose callbacks do nothing.
 */
public final class NoOpListener {
    public void onEnter(final ScreensaverRotation rotation) { }
    public void onExit(final ScreensaverRotation rotation) { }
}
