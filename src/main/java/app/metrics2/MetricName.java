package app.metrics2;

/**
 * A base interface for all enums used to provide metric names for the Metrics system.
 * This provides a common set of methods for combining and transforming the metric names.
 */
public interface MetricName {
    /**
     * Gets the event name for this metric like "Failure".
     *
     * This is similar to {@link java.lang.Enum#name()} but may be different.
     *
     * @return the event name for this metric
     */
    String getEventName();

    /**
     * Returns a composite MetricName that appends an index to the event name.
     *
     * For example, myEvent.withIndex(12) returns a metric name of "myEvent_12"
     *
     * @param index the index to append to the event name
     * @return the combined metric name
     * @see MetricNames#withIndex(MetricName, int)
     */
    MetricName withIndex(int index);

    /**
     * Returns the formatted error name of the given error, i.e. the name
     * that will be appended to this MetricName if combined with an error.
     *
     * @param error the error to analyze
     * @return the formatted error name, or null if error is null
     * @see MetricNames#errorNameOf(MetricName, Throwable)
     */
    String getErrorName(Throwable error);

    /**
     * Returns a MetricName that may be used to name a metric that deals with
     * an error. The event name of the returned MetricName is composed of the
     * event name of this MetricName and the formatted error name of the given
     * error.
     * @param error the error to associate.
     * @return the composite metric name
     * @see MetricNames#withError(MetricName, Throwable)
     */
    MetricName withError(Throwable error);
}
