/*
 * Extends ScreensaverRotation with pause2() and resume() calls and nests an empty Observer
 * interface.
 */
package app.account;

public interface Controller extends ScreensaverRotation {
    void pause2();

    void resume();

    interface Observer {
    }
}
