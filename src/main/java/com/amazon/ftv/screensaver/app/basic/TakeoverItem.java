/*
 * Abstract base for a takeover: it keeps a Context and a ComponentMetrics logger, while subclasses
 * supply a name, a TakeoverActions set and a TakeoverStrings set. TakeoverStrings gives the texts
 * and a layout type. TakeoverActions covers the show, hide, click and dismiss callbacks, a
 * dismissability check and a one-shot visibility Single.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import app.metrics2.ComponentMetrics;
import app.metrics2.MetricRecorder;

import io.reactivex.Single;

public abstract class TakeoverItem {
  private final ComponentMetrics logger;
  private final Context context;

  public TakeoverItem(
    Context context, MetricRecorder logger) {
    this.context = context;
    // The caller's recorder is wrapped so that every metric from a takeover is tagged with the
    // component name "Takeover".
    this.logger = new ComponentMetrics("Takeover", logger);
  }

  public abstract TakeoverActions getActions();

  public abstract TakeoverStrings getStrings();

  public abstract String getName();

  public Context getContext() {
    return context;
  }

  public ComponentMetrics getLogger3() {
    return logger;
  }

  public interface TakeoverStrings {
    String getFooter();

    String getErrorMessage();

    String getActionHint();

    String getNegativeButtonText();

    String getPositiveButtonText();

    String getBody();

    String getSubtitle();

    String getTitle();

    int getLayoutType();
  }

  public interface TakeoverActions {
    boolean isDismissable();

    void onShow(boolean animated, int navigableButtons,
        long minimumDelay);

    void onHide();

    void onNegativeClick();

    void onPositiveClick();

    void onDismiss();

    Single<Boolean> observeVisibility();
  }
}
