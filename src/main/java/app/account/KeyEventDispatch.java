/*
 * Forwards a key event to a handler with a time argument of 0.
 */
package app.account;

import android.view.KeyEvent;

public final class KeyEventDispatch {
    public static void dispatchDefault(final ScreensaverKeyHandler handler, final KeyEvent keyEvent) {
        handler.handleKeyEvent(keyEvent, 0);
    }
}
