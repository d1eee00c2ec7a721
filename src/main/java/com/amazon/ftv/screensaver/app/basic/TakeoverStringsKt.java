/*
 * Static functions that each take a TakeoverItem.TakeoverStrings receiver for body, action hint
 * and footer text, and return null without reading it.
 */
package com.amazon.ftv.screensaver.app.basic;

public final class TakeoverStringsKt {
  public static final String getBodyText(
      TakeoverItem.TakeoverStrings $receiver) {
    return null;
  }

  public static final String getActionHintText(
      TakeoverItem.TakeoverStrings $receiver) {
    return null;
  }

  public static final String getFooterText(TakeoverItem.TakeoverStrings $receiver) {
    return null;
  }
}
