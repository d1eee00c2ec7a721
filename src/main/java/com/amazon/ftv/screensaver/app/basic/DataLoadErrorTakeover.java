/*
 * Supplies the text and callbacks for the takeover shown after screensaver data fails to load. The
 * title, action hint and button label come from string resources. The body, subtitle and footer
 * are composed by the TakeoverStringsKt helpers from this object. onNegativeClick reads the
 * current selection from the application's settings preferences and tags a data-load-error start
 * metric by collection type. onHide records an OK-click metric, while onShow and onDismiss do
 * nothing.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Context;

import com.amazon.ftv.screensaver.R;
import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import io.reactivex.Single;

public class DataLoadErrorTakeover extends TakeoverItem implements TakeoverItem.TakeoverActions, TakeoverItem.TakeoverStrings {

  /**
   * Tags are the enum constant names, so they match the CollectionType values exactly.
   */
  private static final String GROUP_TYPE = Collection2.CollectionType.GROUP.name();
  private static final String ALBUM_TYPE = Collection2.CollectionType.ALBUM.name();
  /**
   * Fetched from the application component when the object is constructed and kept for its
   * lifetime.
   */
  private final SettingsPreferences settings = ScreensaverApplication.getComponent().getSettingsPreferences();


  /**
   * Construct the takeover, reporting to the given recorder.
   *
   * @param context Context is used for string resources.
   * @param metrics MetricRecorder for recording metrics to.
   */
  public DataLoadErrorTakeover(Context context, MetricRecorder metrics) {
    super(context, metrics);
  }

  @Override
  public String getErrorMessage() {

    return getContext().getString(R.string.adrive_gallery_screensaver_data_load_error_takeover_positive_button);
  }

  @Override
  public String getBody() {
    return TakeoverStringsKt.getActionHintText(this);
  }

  @Override
  public String getActionHint() {

    return getContext().getString(R.string.adrive_gallery_screensaver_data_load_error_takeover_body_text);
  }

  @Override
  public void onShow(boolean firstTime, int showCount, long timeSinceLastShow) {

  }

  @Override
  public boolean isDismissable() {
    return TakeoverActionsKt.isTakeoverDismissable(this);
  }

  @Override
  public void onDismiss() {

  }

  @Override
  public int getLayoutType() {
    // Same layout type as DailyMemoriesEmptyTakeover.
    return 2;
  }

  @Override
  public TakeoverActions getActions() {
    // Both the actions and the strings are this object itself.
    return this;
  }

  @Override
  public TakeoverStrings getStrings() {
    return this;
  }

  @Override
  public String getTitle() {
    return getContext().getString(R.string.adrive_gallery_screensaver_data_load_error_takeover_title);
  }

  @Override
  public String getName() {
    return "DataLoadErrorTakeoverOverlay";
  }

  @Override
  public void onNegativeClick() {

    MetricsEvent event = new MetricsEvent();
    event.addMetric(ScreensaverMetric.DataLoadErrorOverlayStart, 1);

    // Tags the event by selection shape. A single collection gives GROUP or ALBUM, and any other
    // count, zero included, gives MULTIPLE. For example, one album tags ALBUM, while two albums
    // tag MULTIPLE.
    CollectionsResponse2 selectionResponse = settings.getSelectedCollection();
    if (selectionResponse.getCollections().size() == 1) {
      Collection2 c = selectionResponse.getCollections().get(0);
      // Any type other than GROUP, not only ALBUM, is tagged ALBUM.
      event.setTagName((c.getType() == Collection2.CollectionType.GROUP) ? GROUP_TYPE : ALBUM_TYPE);
    } else {
      event.setTagName("MULTIPLE");
    }
    getLogger3().record(event, RecordingType.CUSTOMER);
  }

  @Override
  public void onHide() {
    // Records the metric directly, with no tag or dimension, unlike onNegativeClick.
    getLogger3().record(ScreensaverMetric.DataLoadErrorOKClick, RecordingType.CUSTOMER);
  }

  @Override
  public String getPositiveButtonText() {
    // A fixed identifier; the positive-button resource string is returned by getErrorMessage
    // instead.
    return "DataLoadErrorTakeover";
  }

  @Override
  public String getNegativeButtonText() {
    return null;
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
}
