package app.metrics2;

/**
 * Utilities for creating and working with MetricName.
 */
public final class MetricNames {
    /**
     * Creates an indexed event name from the precursor name and an index.
     *
     * E.g. indexedEventName(myEvent, 6) returns "myEvent_6"
     *
     * @param metricName the metricName used as the precursor
     * @param index      the value appended to the end of the event name
     * @return the indexed event name
     */
    public static String indexedEventName(
            final MetricName metricName, final int index
    ) {
        // Joins with an underscore. Index 6 on "myEvent" gives "myEvent_6", and a negative index
        // gives "myEvent_-1".
        return metricName.getEventName() + "_" + index;
    }

    /**
     * Creates a CountedMetricName.
     *
     * @param metricName the base metric name
     * @param index      the index appended to the event name
     * @return the index metric name
     */
    public static MetricName withIndex(final MetricName metricName, final int index) {
        return new CountedMetricName(metricName, index);
    }

    /**
     * Returns the simple name of the given error or returns null if no error.
     *
     * The error name will be formatted so as to be appended to a metric name.
     *
     * @param metricName the metricName used as the precursor
     * @param error      the error used in the metric
     * @return the formatted error, or null if error is null
     */
    public static String errorNameOf(final MetricName metricName, final Throwable error) {
        // The metricName argument is not used. For anonymous exception classes getSimpleName
        // returns an empty string.
        return error == null ? null : error.getClass().getSimpleName();
    }

    /**
     * Appends the error name of the given metric name to the event name of the combined metric.
     *
     * @param metricName     the metricName used to format the error
     * @param error          the error used in the metric
     * @param combinedMetric the combined metric
     * @return the combined event name
     */
    public static String combineErrorName(final MetricName metricName, final Throwable error,
                                          final MetricName combinedMetric) {
        // The error name comes from metricName, while the base comes from combinedMetric. For
        // example, base "ImageLoadFailed" with an IOException gives "ImageLoadFailed_IOException".
        String errorName = metricName.getErrorName(error);
        if (errorName == null) {
            return combinedMetric.getEventName();
        } else {
            return combinedMetric.getEventName() + "_" + errorName;
        }
    }

    /**
     * Creates a CombinedMetricName.
     *
     * @param metricName the base metric name
     * @param error      the error appended to the event name
     * @return the metric with error
     */
    public static MetricName withError(MetricName metricName, Throwable error) {
        // Passes the same metric as both error formatter and base name.
        return new CombinedMetricName(metricName, error, metricName);
    }
}
