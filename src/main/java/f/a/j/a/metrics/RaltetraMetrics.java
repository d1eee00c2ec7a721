package f.a.j.a.metrics;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Async methods build, fill and publish a new sink per call; incrementSync updates a cached one.
 */
public class RaltetraMetrics {

  /**
   * Logs an async metric for counting the occurrence of the event.
   *
   * @param metricName The name of the metric to collect the count for.
   * @param raltetraClient The client identifier of the associated raltetra.
   * @return A Future object wrapping the completed state of the execution.
   */
  public static Future<Void> logCount(final String metricName,
                                      final String raltetraClient) {
    // Always counts 1; use logAsync for other counts.
    return logAsync(metricName, raltetraClient, 1);
  }

  /**
   * Update a sync metric.
   *
   * @param key       The metric name.
   * @param raltetraClientName The associated raltetra client name.
   * @param value     The value to increment by.
   */
  public static void incrementSync(final String key,
                                    final String raltetraClientName,
                                    final double value) {
    // Unlike the async methods, this reuses a cached sink per client and metric, runs on the
    // caller's thread and does not publish.
    MetricSink metric = MobileRaltetraClients.getMetric(raltetraClientName, key);
    metric.increment(key, value);
  }

    /**
     * Logs an async error metric for a count of one with an
     * associated error message.
     *
     * @param metricName The name of the metric to collect the count for.
     * @param errorMessage The error message.
     * @param raltetraName The client identifier of the associated raltetra.
     * @return A Future object wrapping the completed state of the execution.
     */
    public static Future<Void> logErrorCount(final String metricName,
                                             final String errorMessage,
                                             final String raltetraName) {
        return logError(metricName, errorMessage, raltetraName, 1);
    }

    /**
     * Logs an async error metric for the designated count with an
     * associated error message.
     *
     * @param metricName The name of the metric to collect the count for.
     * @param errorMessage The error message.
     * @param raltetraClientIdentifier The client identifier for the associated raltetra.
     * @param count The count of errors.
     * @return A Future object wrapping the completed state of the execution.
     */
    public static Future<Void> logError(final String metricName, final String errorMessage, final String raltetraClientIdentifier, final int count){
        // Runs on the metric executor; exceptions such as an unset application context surface
        // only through the returned Future.
        return MetricExecutor.getInstance().getExecutor().submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A fresh sink per call, so each error is published as its own event.
                final MetricSink tim = MobileRaltetraClients.createMetric(raltetraClientIdentifier);
                tim.logError(metricName, errorMessage, count);

                // Published after recording so the event carries the count and the ErrorMessage
                // entry.
                MobileRaltetraClients.publishMetric(tim);
                return null;
            }
        });
    }


  /**
   * Logs a count metric asynchronously.
   *
   * @param metricName           The name of the metric to collect the count for.
   * @param raltetraClientIdentifier The client identifier for the associated raltetra.
   * @param count                 The count to log.
   * @return A Future object wrapping the completed state of the execution.
   */
  public static Future<Void> logAsync(final String metricName, final String raltetraClientIdentifier,
                                      final int count) {
    // Same pattern as logError: new sink, record, publish, all on the executor thread.
    return MetricExecutor.getInstance().getExecutor().submit(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final MetricSink tim = MobileRaltetraClients.createMetric(raltetraClientIdentifier);
        tim.log(metricName, count);

        MobileRaltetraClients.publishMetric(tim);
        return null;
      }
    });
  }

  /**
   * Logs time metrics asynchronously.
   *
   * @param metricName The name of the metric to collect the time for.
   * @param value The value to report for time metrics.
   * @param raltetraClientIdentifier The client identifier of the associated raltetra
   * @return A Future object wrapping the Void completed state of the call.
   */
  public static Future<Void> logTimeAsync(final String metricName, final double value, final String raltetraClientIdentifier) {
    // The time value passes through as given; no unit conversion happens here.
    return MetricExecutor.getInstance().getExecutor().submit(
            new Callable<Void>() {
              @Override
              public Void call() throws Exception {
                final MetricSink tim = MobileRaltetraClients.createMetric(raltetraClientIdentifier);
                tim.logTime(metricName, value);

                MobileRaltetraClients.publishMetric(tim);
                return null;
              }
            }
    );
  }
}
