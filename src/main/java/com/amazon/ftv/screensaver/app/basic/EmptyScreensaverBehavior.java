/*
 * Shared metrics and settings actions for empty-state takeovers, built on the Takeover base. The
 * takeover name it is given becomes the named resource on every event it records. show records an
 * overlay start only at display index zero. dismiss records a use-default click, saves the default
 * collection as the selection and publishes a collection change event. launchIntent records an
 * add-photos click before handing off to the base launch.
 */
package com.amazon.ftv.screensaver.app.basic;

import android.content.Intent;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.metrics2.ScreensaverMetric;

import app.account.Collection2;
import app.account.CollectionsResponse2;
import app.metrics2.MetricsEvent;
import app.metrics2.NamedResource;
import app.metrics2.RecordingType;

import java.io.IOException;

class EmptyScreensaverBehavior extends Takeover {

  EmptyScreensaverBehavior(String takeoverName) {
    super(takeoverName);
  }

  @Override
  public void show() {
    // Only display index 0 produces a metric; any other index records nothing.
    if (getDisplayIndex() == 0) {
      CollectionsResponse2 collectionsResponse = getSettings().getSelectedCollection();
      MetricsEvent event = new MetricsEvent();
      event.addMetric(ScreensaverMetric.EmptyScreensaverOverlayStart, 1);
      // Same tagging as DataLoadErrorTakeover: one collection gives GROUP or ALBUM, and any other
      // count, zero included, gives MULTIPLE.
      if (collectionsResponse.getCollections().size() == 1) {
        Collection2 c = collectionsResponse.getCollections().get(0);
        event.setTagName(Collection2.CollectionType.GROUP.equals(c.getType()) ? "GROUP" : "ALBUM");
      } else {
        event.setTagName("MULTIPLE");
      }
      event.setPageName("SelectScreensaver");
      event.addDimension(new NamedResource(getTakeoverName()));
      getMetricsRecorder().record(event, RecordingType.CUSTOMER);
    }
  }

  @Override
  public void dismiss() {
    final MetricsEvent event = new MetricsEvent();
    event.addMetric(ScreensaverMetric.UseDefaultScreensaverClick, 1);
    event.setTagName("EmptyScreensaver");
    event.setPageName("SelectScreensaver");
    event.addDimension(new NamedResource(getTakeoverName()));
    getMetricsRecorder().record(event, RecordingType.CUSTOMER);
    try {
      // A failed save is logged through wtf and not rethrown, so the change event below is still
      // published.
      getSettings().saveCollectionSelection(getSettings().getCollectionOrDefault(), true);
    } catch (IOException e) {
      ScreensaverApplication.getComponent().getLogger()
        .wtf("TakeoverBehaviorHelper", "Error setting the default collection selection as screensaver", e);
    }
    // Published whether or not the save succeeded, so listeners reload the collection either way.
    ScreensaverApplication.getComponent().getScreensaverEventSubject().onNext(ScreensaverEvent.COLLECTION_CHANGE);

  }

  /**
   * Records the add-photos click metric; it is called only from launchIntent.
   */
  private void getDisplayName() {
    MetricsEvent event = new MetricsEvent();
    event.addMetric(ScreensaverMetric.AddPhotosClick, 1);
    event.setTagName("EmptyScreensaver");
    event.setPageName("SelectScreensaver");
    event.addDimension(new NamedResource(getTakeoverName()));
    getMetricsRecorder().record(event, RecordingType.CUSTOMER);
  }

  @Override
  public void launchIntent(Intent i, String namedResource) {
    // The metric is recorded before the base launch, so it is counted even if launching fails.
    getDisplayName();
    super.launchIntent(i, namedResource);
  }
}
