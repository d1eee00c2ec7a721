/*
 * Sends each recording to the one member MinervaMetric that declares its MetricId. The constructor
 * flattens every member's ids into a read-only map from id to member and rejects any id claimed by
 * two different members. Single-name records look up one delegate by id. A batch event is passed
 * whole, once, to each distinct delegate that owns at least one of its ids. Because this class is
 * itself a MinervaMetric whose ids are the map keys, one router can be a member of another.
 */
package app.metrics.minerva;

import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;
import app.metrics2.RecordingType;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class RoutingMetrics implements MinervaMetric {
    private final String programName;
    private final Map<MetricId, MinervaMetric> routes;

    static {
        new Companion(null);
    }

    /**
     * Building the routes can throw IllegalArgumentException, so a conflicting member set fails at
     * construction rather than at record time.
     */
    public RoutingMetrics(Logger2 logger2, String programName, MinervaMetric... metrics) {
        this.programName = programName;
        this.routes = buildRoutes(Arrays.copyOf(metrics, metrics.length));
    }

    @Override
    public Set<MetricId> getMetricIds() {
        // Returns the keys of the route map: every id claimed by any member, each listed once.
        return this.routes.keySet();
    }

    @Override public void record(String source, MetricsEvent metricsEvent, RecordingType... metricRecordingTypes) {

        final Iterable simpleMetrics =
        metricsEvent.getTimers().keySet();
        Collection ids =
        new ArrayList(CollectionsKt.collectionSizeOrDefault(simpleMetrics, 10));
        for (MetricName metricName : (Iterable<MetricName>) simpleMetrics) {
            ids.add(toMetricId(source, metricName));
        }

        final Iterable counterMetrics =
        metricsEvent.getCounters().keySet();
        Collection counterIds =
        new ArrayList(CollectionsKt.collectionSizeOrDefault(counterMetrics, 10));
        for (MetricName metricName : (Iterable<MetricName>) counterMetrics) {
            counterIds.add(toMetricId(source, metricName));
        }

        // This mutable set of ids is used up by the loop below. Ids shared by a timer and a
        // counter appear only once.
        Set remainingMetricIds =
                CollectionsKt.toMutableSet(CollectionsKt.union((Iterable) ids, (Iterable) counterIds));

        // Pick each delegate once, skipping metric ids already covered by a chosen delegate.
        final LinkedHashSet delegates =
        new LinkedHashSet();
        // Takes any remaining id and, when it has a route, keeps that delegate and removes all of
        // the delegate's ids from the set. For example, ids X, Y and Z with X and Y owned by D1
        // and Z by D2 yield D1 then D2, each chosen once. Ids with no route are dropped.
        while (!remainingMetricIds.isEmpty()) {
            final MetricId metricId = (MetricId) CollectionsKt.first((Iterable) remainingMetricIds);
            remainingMetricIds.remove(metricId);

            final MinervaMetric delegate = this.routes.get(metricId);
            if (delegate != null) {
                delegates.add(delegate);
                remainingMetricIds.removeAll(delegate.getMetricIds());
            }
        }

        if (delegates.isEmpty()) {
            return;
        }

        Iterator recordersIt = delegates.iterator();
        while (recordersIt.hasNext()) {
            MinervaMetric recorder = (MinervaMetric) recordersIt.next();
            // Each delegate gets the whole event, including names it does not own, so it has to
            // filter them itself, as AllowListMetrics does. The recording types are copied for
            // each call.
            recorder.record(source, metricsEvent, Arrays.copyOf(metricRecordingTypes,
                    metricRecordingTypes.length));
        }
    }

    private MetricId toMetricId(final String source, final MetricName metricName) {
        return new MetricId(this.programName, source, metricName.getEventName());
    }

    @Override public void record(String source, MetricName metricName, RecordingType... metricRecordingTypes) {

        MetricId metricId = new MetricId(programName, source, metricName.getEventName());
        MinervaMetric delegate = routes.get(metricId);

        // A name with no route is dropped without any log or error.
        if (delegate == null) {
            return;
        }

        delegate.record(source, metricName, Arrays.copyOf(metricRecordingTypes, metricRecordingTypes.length));
    }

    @Override
    public void record(String source, MetricName metricName, double value) {

        MetricId metricId = new MetricId(programName, source, metricName.getEventName());
        MinervaMetric delegate = routes.get(metricId);

        if (delegate == null) {
            return;
        }

        delegate.record(source, metricName, value);
    }

    /**
     * Pairs each id with the member that declares it, then adds the pairs to a map in member
     * order.
     */
    private final Map<MetricId, MinervaMetric> buildRoutes(MinervaMetric... metrics) {

        // For each MinervaMetric, flatten their MetricIds with the associated MinervaMetric
        Iterable items = ArraysKt.asList(metrics);

        ArrayList routes = new ArrayList();
        for (Object arg1 : items) {
            MinervaMetric minervaMetric = (MinervaMetric) arg1;
            final Iterable metricIds =
            minervaMetric.getMetricIds();
            Collection pairs =
            new ArrayList(CollectionsKt.collectionSizeOrDefault(metricIds, 10));
            for (MetricId metricId : (Iterable<MetricId>) metricIds) {
                pairs.add(TuplesKt.to(metricId, (Object) minervaMetric));
            }
            CollectionsKt.addAll((Collection) routes, (Iterable) pairs);
        }

        // Build the map, rejecting a MetricId claimed by different MinervaMetrics
        final Map mappedRoutes =
        ((Map) new LinkedHashMap());
        Iterator it = routes.iterator();
        while (it.hasNext()) {
            Pair pair = (Pair) it.next();
            MetricId metricId = (MetricId) pair.getFirst();
            MinervaMetric next = (MinervaMetric) pair.getSecond();

            // Detect 1:N maps, which create potentially duplicate metrics
            MinervaMetric previous = (MinervaMetric) mappedRoutes.get(metricId);
            // The same member declaring an id twice is accepted. A different member claiming the
            // same id throws. Members are compared with equals, which is identity unless a member
            // overrides it.
            if (previous != null && !previous.equals(next)) {
                throw new IllegalArgumentException("Multiple MinervaMetrics associated to MetricID: " + metricId);
            }

            mappedRoutes.put(metricId, next);
        }

        mappedRoutes.isEmpty();

        // The caller gets a read-only copy, so the routes cannot change after construction.
        return MapsKt.toMap(mappedRoutes);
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
