package f.a.j.a.metrics;

import android.content.Context;

import com.amazon.client.metrics.AggregatingMetricsFactory;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.PeriodicAggregatingMetricsFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

public class MobileRaltetraClients {

    /**
     * Keyed by "clientId:metricName", e.g. "abc:Latency"; this class never removes entries.
     */
    private static ConcurrentMap<String, MetricSink> metricsByKey = new ConcurrentHashMap<>();
    private static AggregatingMetricsFactory client;
    private static Context appContext;

    /**
     * Retrieves an aggregating Mobile RalteTra Metric instance for use with sending custom metrics.
     *
     * @param raltetraClientIdentifier the profile specific client identifier
     * @param metricName the name of the TIM metric
     * @return the metric cached for the client identifier and metric name
     */
    public static MetricSink getMetric(final String raltetraClientIdentifier, final String metricName) {
        if (raltetraClientIdentifier == null || raltetraClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("raltetraClientIdentifier cannot be null or empty");
        }

        if (metricName == null || metricName.isEmpty()) {
            throw new IllegalArgumentException("metricName cannot be null or empty");
        }

        // Two racing callers may both build an event, but putIfAbsent keeps only the first
        // adapter, and that one is returned.
        if (!metricsByKey.containsKey(raltetraClientIdentifier + ":" + metricName)) {
            // getOrCreateClient runs before its getPackageName argument is evaluated, so
            // appContext is set by then.
            final MetricEvent metricEvent =
                    getOrCreateClient(raltetraClientIdentifier).createMetricEvent(
                            "MobileRaltetraAndroidClient", appContext.getPackageName() + ":" + raltetraClientIdentifier);

            metricsByKey.putIfAbsent(raltetraClientIdentifier + ":" + metricName,
                    new MetricEventAdapter(metricEvent));
        }

        return metricsByKey.get(raltetraClientIdentifier + ":" + metricName);
    }

    /**
     * Synchronized so only one client is built; later calls reuse it even for a different
     * identifier.
     */
    private synchronized static AggregatingMetricsFactory getOrCreateClient(String raltetraClientIdentifier) {
        if (appContext == null) {
            appContext = ApplicationContextHolder.getAppContext();
        }
        if (client == null) {
            client = new PeriodicAggregatingMetricsFactory(getLibraryService(), "MobileRaltetraAndroidClient", appContext.getPackageName() + ":" + raltetraClientIdentifier);
            client.startPeriodicRecording(5L, TimeUnit.SECONDS);
        }
        return client;
    }

    /**
     * Retrieves a non-aggregating Mobile RalteTra Metric instance for use with sending custom metrics.
     *
     * @param raltetraClientIdentifier - the parent raltetra Client Identifier (i.e. the raltetra associated with the feature)
     * @return a new Mobile RalteTra metric
     */
    public static MetricSink createMetric(final String raltetraClientIdentifier) {
        if (raltetraClientIdentifier == null || raltetraClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("raltetraClientIdentifier cannot be null or empty");
        }

        // getLibraryService runs first and loads appContext, so the getPackageName argument sees
        // it set.
        final MetricEvent metricEvent = getLibraryService()
                .createMetricEvent("MobileRaltetraAndroidClient", appContext.getPackageName() + ":" + raltetraClientIdentifier);
        return new MetricEventAdapter(metricEvent);
    }

    /**
     * Publishes a metric.
     *
     * @param mobileRaltetraMetric the metric (must not be null)
     */
    public static void publishMetric(final MetricSink mobileRaltetraMetric) {
        if (mobileRaltetraMetric == null) {
            throw new IllegalArgumentException("mobileRaltetraMetric cannot be null");
        }
        // The sink must wrap a MetricEvent, as MetricEventAdapter does, or the cast throws
        // ClassCastException.
        getLibraryService().record((MetricEvent) mobileRaltetraMetric.unwrap());
    }

    /**
     * Throws IllegalStateException until ApplicationContextHolder.setAppContext has been called;
     * after that the context stays cached.
     */
    private static MetricsFactory getLibraryService() {
        if (appContext == null) {
            appContext = ApplicationContextHolder.getAppContext();
        }
        return AndroidMetricsFactoryImpl.getInstance(appContext);
    }
}
