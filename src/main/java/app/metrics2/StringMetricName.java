/*
 * Returns the wrapped string unchanged as its event name. The index and error variants are built
 * by MetricNames with this object as their base, so they wrap this name rather than change it.
 */
package app.metrics2;

/**
 * A metric name backed by a plain string.
 */
public class StringMetricName implements MetricName {
  private final String name;

  public StringMetricName(String name) {
    this.name = name;
  }

  @Override
  public String getEventName() {
    return name;
  }

  @Override
  public MetricName withIndex(int index) {
    return MetricNames.withIndex(this, index);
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
