package app.metrics.minerva;

import j.l_2;

/**
 * Defines an interface for enumerating a list of source and event id mappings.
 */
public interface MappingSource {
    /**
     * Gets a collection of source and metric name mappings.
     * @return The set of mappings, possibly empty.
     */
    l_2<String, String> getMappings();
}
