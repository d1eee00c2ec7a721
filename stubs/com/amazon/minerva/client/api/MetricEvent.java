// Stand-in for the Minerva metrics client (com.amazon.minerva.client.api): one event of a metric
// group and schema, holding its values in memory.
package com.amazon.minerva.client.api;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class MetricEvent {
    private final String groupId;
    private final Map<String, Long> longs = new LinkedHashMap<>();
    private final Map<String, Double> doubles = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();
    private final Set<Predefined> predefined = EnumSet.noneOf(Predefined.class);

    public MetricEvent(String groupId, String schemaId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public synchronized void addLong(String name, long value) {
        longs.put(name, value);
    }

    public synchronized void addDouble(String name, double value) {
        doubles.put(name, value);
    }

    public synchronized void addString(String name, String value) {
        strings.put(name, value);
    }

    public synchronized void addPredefined(Predefined dimension) {
        predefined.add(dimension);
    }

    public synchronized Map<String, Long> getLongs() {
        return new LinkedHashMap<>(longs);
    }

    public synchronized Map<String, Double> getDoubles() {
        return new LinkedHashMap<>(doubles);
    }

    public synchronized Map<String, String> getStrings() {
        return new LinkedHashMap<>(strings);
    }

    public synchronized Set<Predefined> getPredefined() {
        return EnumSet.copyOf(predefined);
    }
}
