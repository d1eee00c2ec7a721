/*
 * Filters metric recordings against a fixed set of allowed MetricIds and passes the allowed ones
 * to a MinervaMetricsWriter. Each id is built from the program name given at construction, the
 * caller's source and the metric's event name, so the same event name from two sources gives two
 * different ids. Single-name records build a one-entry MetricsEvent only after the id passes the
 * check. Batch records write the whole incoming event once for each allowed id found among its
 * timer and counter names. Recordings whose ids are not allowed are dropped without any log or
 * error.
 */
package app.metrics.minerva;

import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class AllowListMetrics implements MinervaMetric {
    private final String programName;
    private final MinervaMetricsWriter metricsWriter;
    private final Set<MetricId> metricIds;

    static {
        // Runs once when the class is loaded; the Companion instance it creates is not kept
        // anywhere.
        new Companion(null);
    }

    public AllowListMetrics(Logger2 logger2, String programName, MinervaMetricsWriter metricsWriter,
            MetricId... allowed) {
        this.programName = programName;
        this.metricsWriter = metricsWriter;
        // Duplicate ids collapse by MetricId value equality. An empty argument list leaves the set
        // empty, so every record call returns early.
        this.metricIds = ArraysKt.toSet(allowed);
    }

    @Override
    public Set<MetricId> getMetricIds() {
        return metricIds;
    }

    public boolean isEnabled(MetricId id) {
        // Membership uses MetricId.equals and hashCode, so any id with the same program, source
        // and event name matches, not just the instances passed in.
        return getMetricIds().contains(id);
    }

    @Override public void record(String source, MetricsEvent metricsEvent,
            RecordingType... metricRecordingTypes) {

        // Holds the allowed ids for timer names; names that are not allowed come back null from
        // toMetricId and are skipped.
        Collection<MetricId> maybeKnownMetricIds =
                new ArrayList<>();
        for (MetricName metricName : metricsEvent.getTimers().keySet()) {
            MetricId metricId = toMetricId(source, metricName);
            if (metricId != null ) {
                maybeKnownMetricIds.add(metricId);
            }
        }

        Collection<MetricId> maybeKnownCountedMetricIds =
                new ArrayList<>();
        for (MetricName metricName : metricsEvent.getCounters().keySet()) {
            MetricId metricId = toMetricId(source, metricName);
            if (metricId != null ) {
                maybeKnownCountedMetricIds.add(metricId);
            }
        }
        // The union removes an id that appears both as a timer and as a counter, so that event is
        // written only once for it.
        Set<MetricId> knownMetricIds = CollectionsKt.union((Iterable) maybeKnownMetricIds, (Iterable) maybeKnownCountedMetricIds);
        if (knownMetricIds.isEmpty()) {
            return;
        }

        // The whole event goes to the writer once per allowed id. For example, an event with
        // allowed timer A and allowed counter B causes two writes of the same event, keyed A and
        // B.
        for (MetricId metricId : knownMetricIds) {
            MinervaMetricsWriter.recordMetric(metricsWriter, metricId, metricsEvent, null, 4, null);
        }
    }

    /**
     * Returns null, not an id, when the id is not allowed, so both collecting loops in the batch
     * record can filter with a single null check.
     */
    private MetricId toMetricId(String source, MetricName metricName) {
        MetricId metricId = new MetricId(programName, source, metricName.getEventName());
        return !isEnabled(metricId) ? null : metricId;
    }

    @Override public void record(String source, MetricName metricName,
            RecordingType... metricRecordingTypes) {

        /*
         * Create the MetricId first, so we can avoid the allocation of a MetricsEvent if
         * the MetricId isn't allowed.
         */
        MetricId metricId = new MetricId(programName, source, metricName.getEventName());
        if (!isEnabled(metricId)) {
            return;
        }
        MetricsEvent metricsEvent = new MetricsEvent();
        // A bare metric name counts as a single occurrence, so the event carries the value 1.
        metricsEvent.addMetric(metricName, 1);
        MinervaMetricsWriter.recordMetric(metricsWriter, metricId, metricsEvent, null, 4, null);
    }

    @Override
    public void record(String source, MetricName metricName, double value) {

        /*
         * Create the MetricId first, so we can avoid the allocation of a MetricsEvent if
         * the MetricId isn't allowed.
         */
        MetricId metricId = new MetricId(programName, source, metricName.getEventName());
        if (!isEnabled(metricId)) {
            return;
        }
        MetricsEvent metricsEvent = new MetricsEvent();
        metricsEvent.addMetric(metricName, value);
        MinervaMetricsWriter.recordMetric(metricsWriter, metricId, metricsEvent, null, 4, null);
    }

    public static final class Companion {
        private Companion() {
        }

        /* synthetic */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
