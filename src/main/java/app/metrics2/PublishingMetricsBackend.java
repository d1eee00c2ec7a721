package app.metrics2;

import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;

/**
 * A metrics backend that publishes only if any of the recording flags are {@code CUSTOMER}.
 * All other metric records are ignored.
 */
public class PublishingMetricsBackend implements MetricRecorder {
  private final ForesterRecorder publisher;

  public PublishingMetricsBackend(ForesterRecorder publisher) {
    this.publisher = publisher;
  }

  @Override
  public void record(String componentName, MetricsEvent clientMetric, RecordingType... recordingTypes) {
    // The component name is not passed on; the publisher only receives the event.
    if (isCustomerVisible(recordingTypes)) {
      this.publish(clientMetric);
    }
  }

  @Override
  public void record(String componentName, MetricName metricName,
      RecordingType... recordingTypes) {
    if (isCustomerVisible(recordingTypes)) {
      MetricsEvent metricsEvent = new MetricsEvent();
      metricsEvent.addMetric(metricName, 1);
      this.publish(metricsEvent);
    }
  }

  /**
   * Value metrics are dropped for every recording type, including CUSTOMER.
   */
  @Override
  public void record(String componentName, MetricName metricName, double value) {
    // do nothing
  }

  /**
   * Subscribes on the io scheduler, so the upload runs off the caller's thread. No disposable is
   * kept, so an upload cannot be cancelled from here.
   */
  private void publish(MetricsEvent metricsEvent) {
    publisher.createUploadTask(metricsEvent)
        .subscribeOn(Schedulers.io())
        .subscribe();
  }

  private boolean isCustomerVisible(RecordingType... recordingTypes) {
    // Example: (CUSTOMER) returns true, a call with no recording types returns false, and a list
    // without CUSTOMER returns false.
    if (recordingTypes.length == 0) {
      return false;
    }
    return Arrays.asList(recordingTypes).contains(RecordingType.CUSTOMER);
  }
}
