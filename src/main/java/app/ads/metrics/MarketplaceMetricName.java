/*
 * Metric name that tags a base name with a marketplace: getEventName returns base:marketplace, for
 * example N:UNKNOWN before AdMetricsReporter has learned the marketplace. Index and error variants
 * go through MetricNames with this wrapper as the base.
 */
package app.ads.metrics;

import app.metrics2.MetricName;
import app.metrics2.MetricNames;

public class MarketplaceMetricName implements MetricName {
    private final MetricName metricName;
    private final String preferredMarketplace;

    public MarketplaceMetricName(MetricName metricName, String preferredMarketplace) {
        this.metricName = metricName;
        this.preferredMarketplace = preferredMarketplace;
    }

    @Override
    public String getEventName() {
        return this.metricName.getEventName() + ":" + this.preferredMarketplace;
    }

    /**
     * This string differs from the base name's own string, so code that matches names by toString
     * does not treat this wrapper as the base metric.
     */
    @Override
    public String toString() {
        return "MarketplaceMetricsHelper(metricName=" + this.metricName + ", preferredMarketplace=" + this.preferredMarketplace + ")";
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
