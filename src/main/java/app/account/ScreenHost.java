/*
 * Contract for a host that shows, hides and releases its content, exposes a ViewGroup container
 * and forwards key events.
 */
package app.account;

import android.view.KeyEvent;
import android.view.ViewGroup;

public interface ScreenHost {
    void show();

    void hide();

    boolean isShowing();

    ViewGroup getContainer();

    boolean dispatchKeyEvent(KeyEvent event);

    void onResume();

    boolean isReady();

    void release();
}
