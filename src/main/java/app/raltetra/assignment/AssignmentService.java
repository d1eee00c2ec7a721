package app.raltetra.assignment;

import f.a.j.a.model.AssignmentStatus;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;

import java.util.Collection;

/**
 * The RaltetraAssignmentService is used to fetch assignments from the Raltetra service.
 */
public interface AssignmentService {
    /**
     * Fetches the actual assignment for the Raltetra.
     */
    AssignmentStatus fetchAssignments(Treatment raltetra, MarketplaceSession marketplaceSession, ClientId clientId)
            throws TreatmentException;

    /**
     * Fetches the assignments for a list of raltetra names.
     *
     * @param raltetraNames A {@link Collection} of raltetra names.
     */
    AssignmentsResult fetchAssignmentsResult(MarketplaceSession marketplaceSession,
                                             ClientId clientId,
                                             Collection<String> raltetraNames)
            throws TreatmentException;
}
