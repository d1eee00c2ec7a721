/*
 * Holds a base name, an error and a fallback name, and computes the event name from all three
 * through MetricNames on each call, not at construction. A null cause is stored as given. The
 * index and error variants are built by MetricNames with this object as their base, so they wrap
 * this name rather than change it.
 */
package app.metrics2;

/**
 * A metric name combined from a base name, an error and a fallback name.
 */
public final class CombinedMetricName implements MetricName {

  private final MetricName name;
  private final Throwable cause;
  private final MetricName fallback;

  public CombinedMetricName(MetricName name, Throwable cause, MetricName fallback) {
    this.name = name;
    this.cause = cause;
    this.fallback = fallback;
  }

  @Override
  public MetricName withIndex(int index) {
    return MetricNames.withIndex(this, index);
  }

  @Override
  public final String getEventName() {
    return MetricNames.combineErrorName(name, cause, fallback);
  }

  @Override
  public String getErrorName(Throwable error) {
    return MetricNames.errorNameOf(this, error);
  }

  @Override
  public MetricName withError(Throwable error) {
    return MetricNames.withError(this, error);
  }
}
