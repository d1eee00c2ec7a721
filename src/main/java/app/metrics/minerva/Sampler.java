package app.metrics.minerva;

import kotlin.random.Random;

/**
 * A class for 'sampling' a metric request, by controlling the probability of recording the metric
 * data.
 */
public final class Sampler {

    private final double samplingRate;

    public Sampler(double samplingRate) {
        // Stored as given, with no clamping or range check.
        this.samplingRate = samplingRate;
    }

    /**
     * Draws a random number; if it is lower than the sampling rate, samples the metric, otherwise
     * does nothing.
     */
    public final boolean shouldSample() {
        return Random.Default.nextDouble() < samplingRate;
    }
}
