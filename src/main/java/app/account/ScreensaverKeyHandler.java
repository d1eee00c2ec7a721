/*
 * Handles timed key events, reports whether handling is enabled, and accepts dispatched events.
 */
package app.account;

import android.view.KeyEvent;

public interface ScreensaverKeyHandler {
    void handleKeyEvent(KeyEvent keyEvent, long timeMillis);
    boolean isKeyHandlingEnabled();
    void dispatchKeyEvent2(KeyEvent keyEvent);
}
