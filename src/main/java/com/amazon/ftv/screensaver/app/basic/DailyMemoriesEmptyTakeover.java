/*
 * Supplies the text and callbacks for a takeover overlay shown when the daily memories slideshow
 * has nothing to show. The title, action hint and button label come from string resources through
 * the context. The body, subtitle and footer are built by the shared TakeoverStringsKt helpers
 * from this same object. Of the callbacks, only onNegativeClick and onHide do work, each recording
 * one customer metric event that carries this takeover's fixed name. The rest are no-ops or hand
 * off to TakeoverActionsKt.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

import io.reactivex.Single;

public class DailyMemoriesEmptyTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {

  /**
   * Construct the takeover, reporting to the given recorder.
   *
   * @param context Context is used for string resources.
   * @param metrics MetricRecorder for recording metrics to.
   */
  public DailyMemoriesEmptyTakeover(Context context, MetricRecorder metrics) {
    super(context, metrics);
    new EmptyScreensaverBehavior(getPositiveButtonText());
  }

  @Override
  public String getActionHint() {
    return getContext().getString(R.string.adrive_gallery_screensaver_daily_memories_empty_state_takeover_body);
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.adrive_gallery_screensaver_daily_memories_empty_state_takeover_title);
  }

  @Override
  public String getBody() {
    // The body has no resource of its own; the shared helper derives it from this object, so it
    // depends on the other getters here.
    return TakeoverStringsKt.getActionHintText(this);
  }

  @Override
  public String getErrorMessage() {
    return getContext().getString(R.string.adrive_gallery_screensaver_daily_memories_empty_state_takeover_button);
  }

  @Override
  public void onShow(boolean firstTime, int showCount, long timeSinceLastShow) {
    // no-op
  }

  @Override
  public void onNegativeClick() {
    MetricsEvent event = new MetricsEvent();
    // EmptyScreensaverBehavior.show records this same start metric, so the tag and the fixed-name
    // dimension are what set this takeover's events apart.
    event.addMetric(ScreensaverMetric.EmptyScreensaverOverlayStart, 1);
    event.setTagName("DailyMemories");
    event.addDimension(new NamedResource(getPositiveButtonText()));
    getLogger3().record(event, RecordingType.CUSTOMER);
  }

  @Override
  public void onDismiss() {
    // no-op
  }

  @Override
  public void onHide() {
    MetricsEvent event = new MetricsEvent();
    // Hiding counts as an overlay click rather than a start, and its tag (EmptyDailyMemories)
    // differs from the one onNegativeClick uses (DailyMemories).
    event.addMetric(ScreensaverMetric.ScreensaverOverlayClick, 1);
    event.setTagName("EmptyDailyMemories");
    event.addDimension(new NamedResource(getPositiveButtonText()));
    getLogger3().record(event, RecordingType.CUSTOMER);

  }

  @Override
  public int getLayoutType() {
    // Layout type 2 is shared with DataLoadErrorTakeover; the other empty-state takeovers return
    // 0.
    return 2;
  }

  @Override
  public String getSubtitle() {
    return TakeoverStringsKt.getFooterText(this);
  }

  @Override
  public void onPositiveClick() {
    TakeoverActionsKt.onTakeoverShown(this);
  }

  @Override
  public String getFooter() {
    return TakeoverStringsKt.getBodyText(this);
  }

  @Override
  public Single<Boolean> observeVisibility() {
    return TakeoverActionsKt.getVisibilityStream(this);
  }

  @Override
  public boolean isDismissable() {
    return TakeoverActionsKt.isTakeoverDismissable(this);
  }

  @Override
  public String getName() {
    // Fixed identifier for this overlay, distinct from the names the other takeovers return.
    return "DailyMemoriesEmptyTakeoverOverlay";
  }

  @Override
  public TakeoverActions getActions() {
    // Returns itself because this class implements both TakeoverActions and TakeoverStrings;
    // getStrings does the same.
    return this;
  }

  @Override
  public TakeoverStrings getStrings() {
    return this;
  }

  @Override
  public String getPositiveButtonText() {
    // A fixed identifier rather than resource text; both recorded metrics use it as their named
    // resource dimension.
    return "DailyMemoriesEmptyTakeover";
  }

  @Override
  public String getNegativeButtonText() {
    // Returns null, so callers of this getter must cope with a missing label.
    return null;
  }
}
