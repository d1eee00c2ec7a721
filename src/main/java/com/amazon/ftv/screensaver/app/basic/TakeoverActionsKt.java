/*
 * Static functions that each take a TakeoverItem.TakeoverActions receiver and return a fixed
 * result (null, false, or nothing) without reading it.
 */
package com.amazon.ftv.screensaver.app.basic;

import io.reactivex.Single;

public final class TakeoverActionsKt {

  public static final Single getVisibilityStream(TakeoverItem.TakeoverActions $receiver) {
    return null;
  }

  public static final boolean isTakeoverDismissable(TakeoverItem.TakeoverActions $receiver) {
    return false;
  }

  public static final void onTakeoverShown(
    TakeoverItem.TakeoverActions $receiver) {
  }
}
