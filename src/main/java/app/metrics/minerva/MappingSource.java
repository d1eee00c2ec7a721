package app.metrics.minerva;

import kotlin.Pair;

/**
 * Defines an interface for enumerating a list of source and event id mappings.
 */
public interface MappingSource {
    /**
     * Gets a collection of source and metric name mappings.
     * @return The set of mappings, possibly empty.
     */
    Pair<String, String> getMappings();
}
