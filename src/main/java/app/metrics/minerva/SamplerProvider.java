package app.metrics.minerva;

/**
 * SamplingMetricRecorder calls this once, on its first record call, and caches the result.
 */
public interface SamplerProvider {

    // create a sampler for this metric Id and return it
    Sampler getSampler(MetricId sampledMetricId);

}
