/*
 * A metric recorder that also declares the MetricIds it accepts.
 */
package app.metrics.minerva;

import app.metrics2.MetricRecorder;

import java.util.Set;

public interface MinervaMetric extends MetricRecorder {
    Set<MetricId> getMetricIds();
}
