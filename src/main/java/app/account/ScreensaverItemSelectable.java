/*
 * Extends a screensaver item with a setter for its selected state.
 */
package app.account;

public interface ScreensaverItemSelectable extends ScreensaverItem {
    void setSelected(boolean selected);
}
