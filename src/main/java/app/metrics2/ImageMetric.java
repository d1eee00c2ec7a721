/*
 * Lists image-related metric names. Each constant's event name is its own constant name, and index
 * and error composition are delegated to MetricNames.
 */
package app.metrics2;

/**
 * Enumeration of diagnostic or operational metric names related to images.
 */
public enum ImageMetric implements MetricName {
    DiskCacheHit,
    DiskCacheMiss,
    ImageLoadFailed,
    ImageLoadSucceeded,
    ImagePreCacheFailed,
    ImagePreCacheSucceeded,
    ImageDisplayLatency,
    ImageDisplayFailed;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getEventName() {
        // The event name is the constant name, for example DiskCacheHit gives "DiskCacheHit".
        // Renaming a constant therefore changes the recorded name and every MetricId built from
        // it.
        return name();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MetricName withIndex(int index) {
        return MetricNames.withIndex(this, index);
    }

    @Override
    public String getErrorName(Throwable error) {
        // Gives the simple class name of the error, for example "IOException", or null when the
        // error is null.
        return MetricNames.errorNameOf(this, error);
    }

    @Override
    public MetricName withError(Throwable error) {
        return MetricNames.withError(this, error);
    }
}
