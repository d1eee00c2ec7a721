package app.metrics.minerva;

import com.amazon.minerva.client.api.AmazonMinerva;
import com.amazon.minerva.client.api.MetricEvent;
import com.amazon.minerva.client.api.Predefined;

import app.logging.Logger2;
import app.metrics2.MetricName;
import app.metrics2.MetricsEvent;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Manages adding common and custom dimensions to Minerva metrics and writing them. The list of
 * custom dimensions that must be provided is largely defined by the dimension providers provided on
 * creation, but any extra user-provided dimensions must adhere to the naming and value restrictions
 * imposed by the dimension validator.
 */
public final class MinervaMetricsWriter {

    private final String groupId;
    private final String schemaId;
    private final AmazonMinerva minervaClient;
    private final EnumSet<Predefined> predefinedDimensions;
    private final Set<MappingSource> customDimensions;
    private final Set<String> metadataDimensionNames;
    private final IdentifierMatcher dimensionValidator;
    private final Logger2 logger;
    private final boolean loggingEnabled;

    /**
     * @param groupId                      Minerva group id of the recorded metrics.
     * @param schemaId                     Minerva schema id of the recorded metrics.
     * @param minervaClient                The Minerva client to send metrics through.
     * @param predefinedDimensionsUsed     Dimensions predefined by Minerva.
     * @param customDimensionsProvided     Dimensions to record with the metric, delegated to one or
     *                                     more {@link MappingSource}s.
     * @param customDimensionsFromMetricMetadata Dimensions that can be added from the arbitrary
     *                                     metadata supplied with the metric.
     * @param dimensionValidator           Dimension names and values not in this object's predefined
     *                                     dimensions are subject to validation.
     * @param logger                       Logger for debug logging.
     * @param loggingEnabled               Indicate whether recorded metrics are logged.
     */
    public MinervaMetricsWriter(
            @NotNull String groupId,
            @NotNull String schemaId,
            @NotNull AmazonMinerva minervaClient,
            @NotNull EnumSet<Predefined> predefinedDimensionsUsed,
            @NotNull Set<? extends MappingSource> customDimensionsProvided,
            @NotNull Set<String> customDimensionsFromMetricMetadata,
            @NotNull IdentifierMatcher dimensionValidator,
            @NotNull Logger2 logger,
            boolean loggingEnabled
    ) {
        this.groupId = groupId;
        this.schemaId = schemaId;
        this.minervaClient = minervaClient;
        this.predefinedDimensions = predefinedDimensionsUsed;
        // The cast only widens the element type. This class only reads the set, by streaming it,
        // so nothing else can be added through this field.
        this.customDimensions = (Set<MappingSource>) customDimensionsProvided;
        this.metadataDimensionNames = customDimensionsFromMetricMetadata;
        this.dimensionValidator = dimensionValidator;
        this.logger = logger;
        this.loggingEnabled = loggingEnabled;
    }

    /**
     * Drops the custom dimensions whose name and value do not satisfy the dimension validator.
     *
     * @param customDimensions Collection of custom dimensions and their values.
     */
    private void validateDimensions(@NotNull Map<String, String> customDimensions) {
        // Removes entries from the caller's map in place. Every merged dimension is checked here,
        // whatever its source: provided, metadata or override.
        customDimensions.entrySet().removeIf(((entry) -> {
            String name = entry.getKey();
            String value = entry.getValue();
            return !dimensionValidator.matches(name, value);
        }));
    }

    /**
     * Logs a description of a metric to the info-level debug log.
     *
     * @param id               Identifiers the name of the metric recorded.
     * @param metric           Debug information about the metric recorded.
     * @param customDimensions Custom dimensions recorded with the metric.
     */
    private void logMetric(
            MetricId id,
            MetricsEvent metric,
            Map<String, String> customDimensions
    ) {
        if (!loggingEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Metric recorded to Minerva");

        sb.append("\nDCM ID:");
        sb.append("\n\tProgram: ");
        sb.append(id.getProgramName());
        sb.append("\n\tSource: ");
        sb.append(id.getSourceName());
        sb.append("\n\tName: ");
        sb.append(id.getEventName());

        // Looks up the counter first and the timer second, matching by event name as
        // addMetricValue does, so the log shows the value that was sent. If neither exists, no
        // value line is written.
        Optional<Map.Entry<MetricName, Integer>> counter = metric.getCounters().entrySet()
                .stream()
                .filter((e) -> Objects.equals(id.getEventName(), e.getKey().getEventName()))
                .findFirst();
        if (!counter.isPresent()) {
            Optional<Map.Entry<MetricName, Double>> timer = metric.getTimers().entrySet()
                    .stream()
                    .filter((e) -> Objects.equals(id.getEventName(), e.getKey().getEventName()))
                    .findFirst();
            timer.ifPresent(e -> {
                sb.append("\n\tTimer: ");
                sb.append(e.getValue().doubleValue());
            });
        } else {
            sb.append("\n\tCounter: ");
            sb.append(counter.get().getValue().intValue());
        }

        sb.append("\nMinerva ID");
        sb.append("\n\tGroup ID: ");
        sb.append(groupId);
        sb.append("\n\tSchema ID: ");
        sb.append(schemaId);
        sb.append("\n\tMetric Key: ");
        sb.append(id.getEventName());

        sb.append("\nCustom Dimensions:");
        if (customDimensions.isEmpty()) {
            sb.append("\n\tNo custom dimensions recorded");
        } else {
            for (Map.Entry<String, String> entry : customDimensions.entrySet()) {
                String name = entry.getKey();
                String value = entry.getValue();
                sb.append("\n\t");
                sb.append(name);
                sb.append(": ");
                sb.append(value);
            }
        }
        logger.i(MinervaMetricsWriter.class.getSimpleName(), sb.toString());
    }

    /** Gets the custom dimension names and values provided by this object. */
    @NotNull
    public Map<String, String> getProvidedDimensions() {
        // Providers that are null, or that return null mappings, are skipped. Each remaining
        // provider adds one pair. If two pairs share a name, the later one in set iteration order
        // wins.
        Collection<Pair<String, String>> rawMappings =
                customDimensions.stream()
                        .map((consumer) -> {
                            return consumer != null ? consumer.getMappings() : null;
                        })
                        .filter(Objects::nonNull)
                        .collect(Collectors.toList());
        return MapsKt.toMap(rawMappings);
    }

    /**
     * Adds the counter or timer for the metric specified by the id as a metric value to the metric.
     *
     * @param id                A metric identifies what is counted/timed and what program/source
     *                          it
     *                          belongs to.
     * @param metric            Metrics collected according to metric name.
     * @param minervaMetricEvent Metric event for recording metrics to Minerva.
     * @throws NoSuchElementException If there is no measurement with the provided metric id.
     */
    public void addMetricValue(
            @NotNull MetricId id,
            @NotNull MetricsEvent metric,
            @NotNull MetricEvent minervaMetricEvent)
            throws NoSuchElementException {

        // Only the event name is compared; the first matching entry in map iteration order is
        // used. A counter takes precedence over a timer with the same name.
        Optional<Map.Entry<MetricName, Integer>> counter = metric.getCounters().entrySet()
                .stream()
                .filter((e) -> Objects.equals(id.getEventName(), e.getKey().getEventName()))
                .findFirst();
        if (!counter.isPresent()) {
            Optional<Map.Entry<MetricName, Double>> timer = metric.getTimers().entrySet()
                    .stream()
                    .filter((e) -> Objects.equals(id.getEventName(), e.getKey().getEventName()))
                    .findFirst();
            if (!timer.isPresent()) {
                // recordMetric catches this and skips the metric, so a missing measurement never
                // reaches the client.
                throw new NoSuchElementException("No measurement for the specified id.");
            }
            minervaMetricEvent.addDouble(id.getEventName(), timer.get().getValue().doubleValue());
        } else {
            // The Integer counter widens to long without loss.
            minervaMetricEvent.addLong(id.getEventName(), counter.get().getValue().intValue());
        }
    }

    /**
     * Adds Minerva's predefined dimensions that were specified during construction to the metric.
     *
     * @param minervaMetricEvent Metric event for recording metrics to Minerva.
     */
    public void addPredefinedDimensions(@NotNull MetricEvent minervaMetricEvent) {
        Iterator<Predefined> iterator = predefinedDimensions.iterator();
        while (iterator.hasNext()) {
            Predefined predefined = iterator.next();
            minervaMetricEvent.addPredefined(predefined);
        }
    }

    /**
     * Creates a {@link MetricEvent} for 'groupId' and 'schemaId'.
     *
     * @param groupId  Group id provided by Minerva.
     * @param schemaId Schema id provided by Minerva.
     * @return A {@link MetricEvent}
     */
    @NotNull
    public MetricEvent createMetricEvent(@NotNull String groupId, @NotNull String schemaId) {
        // Uses the arguments rather than the fields; recordMetric passes this writer's own ids.
        return new MetricEvent(groupId, schemaId);
    }

    /**
     * Records the provided metric as a Minerva metric event.
     *
     * @param id   A metric identifies what is counted/timed and what program/source it belongs to.
     * @param metric          Metrics collected according to metric name.
     * @param customDimensionOverrides Custom dimension overrides provided by the user.
     */
    public void recordMetric(
            @NotNull MetricId id,
            @NotNull MetricsEvent metric,
            @NotNull Map<String, String> customDimensionOverrides) {
        // The metric value is added first, so an unknown id returns before any dimension work or
        // client call.
        MetricEvent metricEvent = createMetricEvent(groupId, schemaId);
        try {
            addMetricValue(id, metric, metricEvent);
        } catch (NoSuchElementException error) {
            this.logger.w("MinervaMetricsWriter", "No measurement for the specified id. Ignoring metric.");
            return;
        }
        addPredefinedDimensions(metricEvent);
        // Later sources overwrite earlier ones: provided, then metadata, then overrides. The
        // LinkedHashMap keeps first-insertion order for the strings sent.
        Map<String, String> customDimensions = new LinkedHashMap<>();
        addProvidedDimensions(customDimensions);
        addMetadataDimensions(customDimensions, metric);
        addDimensions(customDimensions, customDimensionOverrides);
        // Validation runs after the merge. An override that fails validation removes that name
        // entirely; it does not fall back to the earlier value.
        validateDimensions(customDimensions);
        addStringDimensions(customDimensions, metricEvent);
        minervaClient.record(metricEvent);
        // Runs only after record returns normally, and lists just the dimensions that passed
        // validation.
        logMetric(id, metric, customDimensions);
    }

    /**
     * Records the metric, using an empty map of custom dimension overrides when bit 4 of the mask
     * is set.
     */
    public static void recordMetric(MinervaMetricsWriter writer,
                                    MetricId id,
                                    MetricsEvent metric,
                                    Map customDimensionOverrides,
                                    int mask,
                                    Object object) {
        // Tests the bit worth 4. For example, a mask of 4 or 5 discards the overrides, while a
        // mask of 3 keeps them.
        if ((mask & 4) != 0) {
            customDimensionOverrides = MapsKt.emptyMap();
        }
        writer.recordMetric(id, metric, customDimensionOverrides);
    }

    /**
     * Adds the custom dimensions provided by this object to a more general collection.
     *
     * @param targetMap Where to put the custom dimension names and values.
     */
    private void addProvidedDimensions(@NotNull Map<String, String> targetMap) {
        Map<String, String> dimensions = getProvidedDimensions();
        targetMap.putAll(dimensions);
    }

    private void addMetadataDimensions(
            @NotNull Map<String, String> targetMap,
            @NotNull MetricsEvent metric) {
        // Only metadata keys named at construction become dimensions; all other metadata is
        // ignored.
        Map<String, String> metadata = metric.getMetadata();
        Map<String, String> dimensions = new LinkedHashMap<>();
        metadata.forEach((key, value) -> {
            if (this.metadataDimensionNames.contains(key)) {
                dimensions.put(key, value);
            }
        });
        targetMap.putAll(dimensions);
    }

    private void addDimensions(
            @NotNull Map<String, String> targetMap,
            @NotNull Map<String, String> dimensions) {
        targetMap.putAll(dimensions);
    }


    /**
     * Predefined dimensions were added separately and are not part of this map.
     */
    private void addStringDimensions(@NotNull Map<String, String> targetMap, MetricEvent metricEvent) {
        for (Map.Entry<String, String> entry : targetMap.entrySet()) {
            metricEvent.addString(entry.getKey(), entry.getValue());
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
