/*
 * Declares a receiver of key events that returns a boolean result for each event.
 */
package app.account;

import android.view.KeyEvent;

public interface KeyEventTarget {
    boolean dispatchKeyEvent(KeyEvent keyEvent);
}
