package app.metrics2;

/**
 * Helper to assemble a MetricName including a counter distinguishing which in a set this metric is.
 */
public final class CountedMetricName implements MetricName {

  private final MetricName name;
  private final int count;

  public CountedMetricName(MetricName name, int count) {
    this.name = name;
    this.count = count;
  }

  /**
   * The index is applied on top of this counted name; it does not replace count.
   */
  @Override
  public MetricName withIndex(int index) {
    return MetricNames.withIndex(this, index);
  }

  @Override
  public final String getEventName() {
    // The same base name with different counts gives different event names.
    return MetricNames.indexedEventName(this.name, this.count);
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
