/*
 * Receives the outcome of a remote configuration sync and records it as a metrics event. The event
 * counts the configured metric once, with a Result dimension of Modified, Unmodified, Throttled or
 * Failed. Every callback logs, reports, then counts down the optional latch, so a waiting thread
 * resumes only after the event is recorded. resultValidator accepts exactly those four Result
 * values.
 */
package app.time;

import app.logging.Logger2;
import app.metrics.minerva.IdentifierMatcher;
import app.metrics2.ComponentMetrics;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;

import app.arcus.ArcusSyncCallback;

import lib.remote.config.manager.Configuration;

import java.util.concurrent.CountDownLatch;

/**
 * Class that can be used to get notified about the results of a metrics tracking configuration
 * sync. The events are reported through the provided ComponentMetrics.
 *
 * You can optionally provide a CountDownLatch that is counted down when the result of the sync
 * is received.
 */
public class TrackingConfigSync implements ArcusSyncCallback {

    /**
     * Matches the "Result" values reported by this class.
     */
    public static final IdentifierMatcher resultValidator = new IdentifierMatcher() {
        @Override
        public boolean matches(final String key, final String value) {
            // Key and value must both match exactly, including letter case.
            return "Result".equals(key) && ("Modified".equals(value) || "Unmodified".equals(value)
                    || "Throttled".equals(value) || "Failed".equals(value));
        }
    };

    private final ComponentMetrics reporter;
    private final MetricName config;
    private final Logger2 logger;
    private final CountDownLatch latch;

    public TrackingConfigSync(final Logger2 logger, final ComponentMetrics reporter,
                              final MetricName config) {
        // Without a latch, releaseLatch does nothing.
        this(logger, reporter, config, null);
    }

    public TrackingConfigSync(final Logger2 logger, final ComponentMetrics reporter,
                              final MetricName config, final CountDownLatch latch) {
        this.logger = logger;
        this.reporter = reporter;
        this.config = config;
        this.latch = latch;
    }

    @Override
    public void onFailure(final Exception exception) {
        logger.e("TrackingConfigurationSy", "Failed to sync remote configuration",
                exception);
        reportResult("Failed");
        releaseLatch();
    }

    @Override
    public void onThrottle(final long retryDelay) {
        // retryDelay is not used; only the fact that the sync was throttled is reported.
        logger.w("TrackingConfigurationSy", "Remote configuration sync was throttled.");
        reportResult("Throttled");
        releaseLatch();
    }

    @Override
    public void onConfigurationUnmodified(final Configuration syncResult) {
        logger.i("TrackingConfigurationSy", "Remote configuration synced - contents unchanged");
        reportResult("Unmodified");
        releaseLatch();
    }

    @Override
    public void onConfigurationModified(final Configuration syncResult) {
        logger.i("TrackingConfigurationSy", "Remote configuration synced - contents updated");
        reportResult("Modified");
        releaseLatch();
    }

    /**
     * Builds a new event on each call, so repeated callbacks each record a separate event with a
     * count of 1.
     */
    private void reportResult(final String result) {
        final MetricsEvent event = new MetricsEvent();
        event.addMetric(config, 1);
        event.addDimension("Result", result);
        reporter.record(event);
    }

    /**
     * Each callback counts down once, so a latch created with count N is released after N sync
     * results.
     */
    private void releaseLatch() {
        if (latch != null) {
            latch.countDown();
        }
    }
}
