/*
 * Decides on each record call, by a random draw from a Sampler, whether to forward that call to an
 * AllowListMetrics built over the same writer and metric id. The sampler comes from the
 * SamplerProvider on the first record call and is reused after that. The provider is asked again
 * on a later call only if it returned null. getMetricIds is always delegated without sampling.
 */
package app.metrics.minerva;

import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import org.jetbrains.annotations.NotNull;

import java.util.Set;

/**
 * A wrapper around the [AllowListMetrics] implementation of [MinervaMetric].
 *
 * Controls the amount of [MetricsEvent]s sent to Minerva.
 * For every record request the sampling rate will be applied to determine whether the metric data
 * will be sent to Minerva.
 */
public final class SamplingMetricRecorder implements MinervaMetric {

    private final Logger2 logger;
    private final MinervaMetricsWriter metricsWriter;
    private final MetricId sampledMetricId;
    private final SamplerProvider samplingRateProvider;
    private final AllowListMetrics metricRecorder;
    /**
     * Stays null until the first record call reaches ensureSampler.
     */
    private Sampler sampler;

    public SamplingMetricRecorder(@NotNull Logger2 logger,
                                  @NotNull String programName,
                                  @NotNull MinervaMetricsWriter metricsWriter,
                                  @NotNull MetricId sampledMetricId,
                                  @NotNull SamplerProvider samplingRateProvider) {

        this.logger = logger;
        this.metricsWriter = metricsWriter;
        this.sampledMetricId = sampledMetricId;
        this.samplingRateProvider = samplingRateProvider;
        // The wrapped recorder receives the same writer and metric id, so sampled calls are
        // recorded exactly as an unwrapped AllowListMetrics would record them.
        this.metricRecorder = new AllowListMetrics(this.logger, programName, this.metricsWriter, this.sampledMetricId);
    }

    private void ensureSampler() {
        if (sampler == null) {
            sampler = samplingRateProvider.getSampler(sampledMetricId);
        }
    }

    @Override
    public Set<MetricId> getMetricIds() {
        return metricRecorder.getMetricIds();
    }

    @Override
    public void record(String componentName, MetricsEvent clientMetric, RecordingType... metricRecordingTypes) {
        ensureSampler();
        // Each call makes its own draw, so with a rate of 0.25 about one call in four is
        // forwarded. A skipped call is dropped without any logging.
        if (!sampler.shouldSample()) {
            return;
        }

        metricRecorder.record(componentName, clientMetric, metricRecordingTypes);
    }

    @Override
    public void record(String componentName, MetricName metricName, RecordingType... metricRecordingTypes) {
        ensureSampler();
        // Uses the same sampler as the other overloads, so all three share one rate for this
        // metric id.
        if (!sampler.shouldSample()) {
            return;
        }

        metricRecorder.record(componentName, metricName, metricRecordingTypes);
    }

    @Override
    public void record(String componentName, MetricName metricName, double value) {
        ensureSampler();
        if (!sampler.shouldSample()) {
            return;
        }

        metricRecorder.record(componentName, metricName, value);
    }

    public static final class Companion {
        private Companion() {
        }
    }


}
