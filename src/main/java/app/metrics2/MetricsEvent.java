package app.metrics2;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One metric event: counters and timers by metric name, string metadata, and the event's tag,
 * status and page name. The mutators return this event, so calls chain.
 */
public class MetricsEvent {

    private final Map<MetricName, Integer> counters = new LinkedHashMap<>();
    private final Map<MetricName, Double> timers = new LinkedHashMap<>();
    private final Map<String, String> metadata = new LinkedHashMap<>();
    private String tagName;
    private String status;
    private String pageName;

    /** Adds a counter. */
    public MetricsEvent addMetric(MetricName name, int count) {
        counters.put(name, count);
        return this;
    }

    /** Adds a timer, in milliseconds. */
    public MetricsEvent addMetric(MetricName name, double value) {
        timers.put(name, value);
        return this;
    }

    /** Adds a string pair to the metadata. */
    public MetricsEvent addDimension(String key, String value) {
        metadata.put(key, value);
        return this;
    }

    /** Adds a provider to the metadata, its type name as the key and its name as the value. */
    public MetricsEvent addDimension(ProviderInfo provider) {
        metadata.put(provider.getTypeName(), provider.getName());
        return this;
    }

    public MetricsEvent setTagName(String tagName) {
        this.tagName = tagName;
        return this;
    }

    /** Sets the event's status. */
    public MetricsEvent setValue(String status) {
        this.status = status;
        return this;
    }

    public MetricsEvent setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public Map<MetricName, Integer> getCounters() {
        return counters;
    }

    public Map<MetricName, Double> getTimers() {
        return timers;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public String getTagName() {
        return tagName;
    }

    public String getStatus() {
        return status;
    }

    public String getPageName() {
        return pageName;
    }
}
