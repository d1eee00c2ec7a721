/*
 * Receives start and stop callbacks for the screensaver.
 */
package app.account;

public interface ScreensaverLifecycleListener {
    void onStart();
    void onStop();
}
