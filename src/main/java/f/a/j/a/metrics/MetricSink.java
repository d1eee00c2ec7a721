package f.a.j.a.metrics;

public interface MetricSink {

    void increment(String key, double value);

    void logTime(String key, double time);

    void log(String key, int count);

    void logError(String key, String errorMessage, int count);

    /**
     * Returns the underlying event; publishMetric casts it to MetricEvent.
     */
    Object unwrap();
}
