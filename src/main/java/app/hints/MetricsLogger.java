package app.hints;

import android.content.Context;
import android.util.Log;

import app.metrics.MetricsRecorder;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;

import java.util.ArrayList;

/**
 * Process-wide singleton that records single-count metric events with optional string attributes.
 * logEvent gets a lazily cached MetricsFactory, creates an event for the data source and type, and
 * adds a counter named countName with value 1.0 plus each attribute. It then passes the event to a
 * MetricsRecorder created for that call. Factory lookup and recording errors are logged rather
 * than thrown, and logEvent returns false when no event could be created.
 */
class MetricsLogger
{
    private static final String TAG = HintClient.TAG;
    private static final MetricsLogger INSTANCE = new MetricsLogger();
    /**
     * Cached after the first successful lookup; a failed lookup leaves it null, so the next call
     * tries again.
     */
    private MetricsFactory metricsFactory;
    private MetricsRecorder eventRecorder;

    private MetricsLogger(){ }

    static class MetricsAttributes {
        static class MetricAttribute {
            private final String name;
            private final String value;

            /**
             * Describes a metric attribute
             *
             * @param name  The name of the attribute
             * @param value The value of the attribute
             */
            public MetricAttribute(final String name, final String value) {
                this.name = name;
                this.value = value;
            }

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
        /**
         * Attributes are kept in insertion order and all are added to the event; addAttribute
         * returns the holder so calls can be chained.
         */
        public final ArrayList<MetricAttribute> attributes = new ArrayList<MetricAttribute>();

        public MetricsAttributes() { }

        public MetricsAttributes addAttribute(final String name, final String value) {
            this.attributes.add(new MetricAttribute(name, value));
            return this;
        }
    }

    public static MetricsLogger getInstance()
    {
        return MetricsLogger.INSTANCE;
    }

    public synchronized boolean logEvent(final Context context,
                                         final String dataSource,
                                         final String dataType,
                                         final String countName,
                                         final MetricsAttributes metricsAttributes) {

        final MetricsFactory metricsFactory = this.getMetricsFactory(context);

        // If the factory is still null, createMetricEvent tries the lookup once more before giving
        // up.
        final MetricEvent metricEvent = this.createMetricEvent(context, dataSource, dataType, metricsFactory);
        // A new recorder replaces the old one on every call, even when event creation then fails.
        // The lock on logEvent keeps another thread from swapping it between here and recordEvent.
        this.eventRecorder = new MetricsRecorder(context, dataSource);
        if(metricEvent == null) {
            return false;
        }
        // Each call counts exactly one occurrence.
        metricEvent.addCounter(countName, 1.0);

        if (metricsAttributes != null) {
            for (MetricsAttributes.MetricAttribute metricAttribute : metricsAttributes.attributes) {
                metricEvent.addString(metricAttribute.getName(), metricAttribute.getValue());
            }
        }

        this.recordEvent(metricEvent);
        return true;
    }

    private synchronized MetricsFactory getMetricsFactory(final Context context) {
        if (this.metricsFactory == null) {
            try {
                // Any Throwable is caught here, so a factory failure only yields null instead of
                // reaching the caller.
                this.metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
            } catch (final Throwable t) {
                Log.d(TAG, "Failed to get MetricsFactory instance");
            }
        }
        return this.metricsFactory;
    }

    private synchronized MetricEvent createMetricEvent(final Context context,
                                                        final String dataSource, final String dataType,
                                                        MetricsFactory metricsFactory) {

        if(metricsFactory == null) {
            metricsFactory = this.getMetricsFactory(context);
        }
        if (metricsFactory != null) {
            try {
                return metricsFactory.createMetricEvent(dataSource, dataType);
            } catch (final IllegalArgumentException e) {
                Log.e(TAG,
                        "Metrics library not yet bound to service",
                        e);
            }
        }
        return null;
    }
    /**
     * Not synchronized itself; it is only reached from logEvent, which already holds the instance
     * lock.
     */
    private void recordEvent(final MetricEvent metricEvent) {
        if (metricEvent != null) {
                try {
                    this.eventRecorder.recordEvent(metricEvent);
                } catch (final Throwable t) {
                    Log.e(TAG, "Error logging event: ", t);
                }
            }
        }
}
