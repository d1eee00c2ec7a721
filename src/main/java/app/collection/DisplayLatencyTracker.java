/*
 * Measures how long it takes from an image request until an image view first holds a drawable, and
 * records that time through a component metrics wrapper, tagged with the collection label. Callers
 * report three events: the request start, a display check and a load failure. The requestStarted
 * and imageShown flags let the start and display events arrive in either order. The flags are
 * never reset, so once an image counts as shown, later display checks and failures record nothing.
 */
package app.collection;

import android.view.View;
import android.widget.ImageView;

import app.account.CollectionsResponse2;
import app.metrics2.CollectionDimension;
import app.metrics2.ComponentMetrics;
import app.metrics2.ImageMetric;
import app.metrics2.MetricRecorder;
import app.metrics2.MetricsEvent;
import app.time.DeviceEnvironment;

import java.util.concurrent.TimeUnit;

/**
 * Utility class to track the latency from when an image is requested, until it's drawn to screen.
 */
public class DisplayLatencyTracker {
  /**
   * Latencies of one hour (3,600,000 ms) or more are not recorded, and neither are negative ones.
   */
  private static final long MAX_LATENCY_MS = TimeUnit.HOURS.toMillis(1);
  private final ComponentMetrics metrics;
  private final DeviceEnvironment clock;
  /**
   * Zero means no start has been marked yet, and elapsedMs then returns 0.
   */
  private long startTimeMs = 0;
  private boolean imageShown = false;
  private boolean requestStarted = false;

  public DisplayLatencyTracker(MetricRecorder metrics, DeviceEnvironment clock) {
    this.metrics = new ComponentMetrics("DisplayLatencyTracker", metrics);
    this.clock = clock;
  }

  public void onDisplayed(View mainImage, CollectionsResponse2 current) {
    // Worked case: the request is marked at 1000 ms and a drawable is present at 1250 ms, so 250
    // ms is recorded. A display seen before any request start only sets the flag and waits.
    if (!imageShown && isViewDisplayed(mainImage)) {
      imageShown = true;
      if (requestStarted) {
        reportLatency(current);
      }
    }
  }

  public void onLoadFailed(CollectionsResponse2 current) {
    // Records the time until the failure as a latency and also adds a failure count, but only if a
    // request started and nothing has been shown yet.
    if (requestStarted && !imageShown) {
      reportLatency(current);
      reportFailure(current);
    }
  }

  void reportFailure(CollectionsResponse2 current) {
    MetricsEvent event = new MetricsEvent();
    event.addMetric(ImageMetric.ImageDisplayFailed, 1);
    event.addDimension(new CollectionDimension(current));
    metrics.record(event);
  }

  void reportLatency(CollectionsResponse2 current) {
    final long latencyMs = elapsedMs();
    if (latencyMs >= 0 && latencyMs < MAX_LATENCY_MS) {
      MetricsEvent event = new MetricsEvent();
      event.addMetric(ImageMetric.ImageDisplayLatency, latencyMs);
      event.addDimension(new CollectionDimension(current));
      metrics.record(event);
    }
  }

  void markStart() {
    startTimeMs = clock.currentTimeMillis();
  }

  public void onRequestStarted(CollectionsResponse2 current) {
    requestStarted = true;
    // If the display came first, startTimeMs is still 0, so elapsedMs returns 0 and a latency of 0
    // ms is recorded.
    if (imageShown) {
      // The image was already displayed before the request was marked as started
      reportLatency(current);
    } else {
      markStart();
    }
  }

  /**
   * Only an ImageView with a non-null drawable counts as displayed, so any other kind of View
   * never sets imageShown.
   */
  boolean isViewDisplayed(View view) {
    return view instanceof ImageView && ((ImageView) view).getDrawable() != null;
  }

  long elapsedMs() {
    // If the clock reads earlier than the marked start, the result is negative, and reportLatency
    // then discards it.
    return (startTimeMs != 0) ? clock.currentTimeMillis() - startTimeMs : 0;
  }
}
