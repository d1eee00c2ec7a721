/*
 * Menu contract with a listener that is told when a menu is shown or hidden.
 */
package com.amazon.ftv.screensaver.app.settings.ui;

public interface TvMenu {

  interface TvMenuListener {
    void onMenuHidden(TvMenu menu);
    void onMenuShown(TvMenu menu);
  }
}
