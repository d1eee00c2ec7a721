/*
 * Metric name whose getEventName returns base:prefix:suffix; for example, base N, prefix K and
 * suffix T give N:K:T, and an empty suffix gives N:K: with a trailing colon. Index and error
 * variants are delegated to MetricNames with this composite as the base.
 */
package app.ads.metrics;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public class CompositeMetricName implements MetricName {
    private final MetricName base;
    private final String prefix;
    private final String suffix;

    public CompositeMetricName(MetricName base, String prefix, String suffix) {
        this.base = base;
        this.prefix = prefix;
        this.suffix = suffix;
    }

    @Override
    public String getEventName() {
        return base.getEventName() + ":" + this.prefix + ":" + this.suffix;
    }

    @Override
    public MetricName withIndex(int index) {
        return MetricNames.withIndex(this, index);
    }

    @Override
    public String getErrorName(Throwable ex) {
        return MetricNames.errorNameOf(this, ex);
    }

    @Override
    public MetricName withError(Throwable ex) {
        return MetricNames.withError(this, ex);
    }
}
