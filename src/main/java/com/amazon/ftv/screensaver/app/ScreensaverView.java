/*
 * Declares what a screensaver display offers beyond key handling: clearing, adding or replacing
 * its items, checking whether it is empty or active, and refreshing.
 */
package com.amazon.ftv.screensaver.app;

import app.account.KeyEventTarget;
import app.account.ScreensaverRotation;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;

import java.util.List;

public interface ScreensaverView extends KeyEventTarget {

  void clearItems();

  void addItem(ScreensaverEvent item);

  void setItems(List<ScreensaverRotation> rotationItems);

  boolean isEmpty();

  void refresh();

  boolean isActive();
}
