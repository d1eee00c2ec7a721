package app.raltetra.assignment;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;

import java.util.Map;

/**
 * Listener to observe Treatment object fetching
 */
public interface AssignmentCallback {
    /**
     * Receives treatments keyed by raltetra name for the given session and client id.
     */
    void onAssignments(final MarketplaceSession marketplaceSession,
                       final ClientId clientId,
                       final Map<String, Treatment> weblabs);
}
