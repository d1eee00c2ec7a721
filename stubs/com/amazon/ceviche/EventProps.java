// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): the properties of one
// tracked event.
package com.amazon.ceviche;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventProps {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public EventProps() {
    }

    public EventProps put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public EventProps putStringMap(String key, Map<String, String> value) {
        values.put(key, value == null ? null : new HashMap<>(value));
        return this;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    EventProps copy() {
        EventProps copy = new EventProps();
        copy.values.putAll(values);
        return copy;
    }
}
