package app.raltetra.executor;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.Treatment;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Logs metrics for {@link Treatment Treatments} that still hold default values.
 */
class RaltetraDefaultFiller {
    private final String directedId;

    /** Names of the weblabs registered with the client. */
    private final Set<String> clientFilledNames;
    /**
     * Creates an instance with the given dependencies.
     */
    RaltetraDefaultFiller(String directedId, Set<String> clientWeblabs) {
        // Receives the client identifier and is passed as the metric identifier.
        this.directedId = directedId;
        // Copied once, so names registered after construction report as Dynamic.
        this.clientFilledNames = Collections.unmodifiableSet(new HashSet<String>(clientWeblabs));
    }

    /**
     * Checks if the given {@link Treatment} still holds default values.
     */
    private boolean isUnassigned(final Treatment treatment) {
        // createDefaultRecord gives default records zero values.
        return treatment.getSuggestedExpiration() == 0;
    }

    /**
     * Logs the event if the given {@link Treatment} still holds default values.
     */
    void fillDefault(final Treatment treatment) {
        if (isUnassigned(treatment)) {
            logDefaultFill(treatment.getRaltetraName(), 1);
        }
    }

    /**
     * Logs when a given {@link Treatment} has been filled with default.
     */
    private void logDefaultFill(String raltetraName, int percentage) {
        // Client filled
        final boolean statical = clientFilledNames.contains(raltetraName);
        final String prefix = "RaltetraClientBaseGetRaltetraDefaultFilledByClient";
        // Names known at construction report Static, others Dynamic. fillDefault always passes 1
        // as the value.
        final String suffix = statical ? "Static" : "Dynamic";
        RaltetraMetrics.logCount(prefix + ':' + raltetraName, directedId);
        RaltetraMetrics.logAsync(prefix + suffix, directedId, percentage);
    }
}
