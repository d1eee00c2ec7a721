package app.raltetra.assignment;

import android.util.Log;

import app.config.ClientInfo;
import app.config.Config;
import app.config.Duration;
import app.config.Endpoint;
import app.raltetra.debug.DebugLog;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.AssignmentStatus;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;
import f.a.j.a.registry.TreatmentRegistry;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of AssignmentService interface that talks to the Raltetra service over the network.
 * A trigger is sent the first time it is recorded for a session and then cached; after that,
 * unlocked treatments from the registry are sent as separate triggers.
 */
class RaltetraServiceClient implements AssignmentService {
    private AssignmentCallback listener;

    private ClientInfo attributes;
    private Duration defaultTtl;
    private Endpoint endpoint ;

    private AssignmentCache triggerCache; // Cache for triggers.

    private EndpointResolver pathBuilder;
    private RetryingHttpExecutor httpExecutor;

    /**
     * Constructor.
     *
     * @param attr client attributes.
     * @param runtimeConf runtime configurations.
     * @param listener listener for events.
     * @throws IllegalArgumentException when any parameter is null.
     */
    RaltetraServiceClient(final ClientInfo attr, final Config runtimeConf, final AssignmentCallback listener) {
        // All checks run before any field is set. The raltetra map must be non-null because
        // buildAssignments reads fallback treatments from it.
        if (listener == null) {
            throw new IllegalArgumentException("listener can't be null.");
        }

        if (attr == null) {
            throw new IllegalArgumentException("attr can't be null.");
        }
        if (attr.getWeblabs() == null) {
            throw new IllegalArgumentException("raltetra map in attr can't be null.");
        }

        if (runtimeConf == null) {
            throw new IllegalArgumentException("runtimeConf can't be null.");
        }
        if (runtimeConf.getTtl() == null){
            throw new IllegalArgumentException("ttl in runtimeConf can't be null.");
        }
        if (runtimeConf.getEndpoint() == null) {
            throw new IllegalArgumentException("endpoint in runtimeConf can't be null.");
        }

        this.listener = listener;
        this.attributes = attr;
        // Used whenever a response carries no TTL, for example after a 204.
        this.defaultTtl = runtimeConf.getTtl();
        this.endpoint = runtimeConf.getEndpoint();
        this.triggerCache = new AssignmentCache(this.attributes.getIdentifier());
        this.pathBuilder = new EndpointResolver();
        // The retry count comes from getMinFiles(). A negative value makes the executor
        // constructor throw.
        this.httpExecutor = new RetryingHttpExecutor(runtimeConf.getMinFiles(),
                attr.getIdentifier());
    }

    /**
     * The last Treatment argument is always 0L here.
     */
    private static Treatment createTreatment(
            final String raltetraName,
            final String treatment,
            final String allocationVersion,
            final Long dateModified,
            final Long suggestedDateExpiration,
            final boolean mayTrigger) {
        return new Treatment(raltetraName,
                treatment,
                allocationVersion,
                dateModified,
                suggestedDateExpiration,
                mayTrigger,
                0L);
    }

    /**
     * Sends trigger record to the service and return result. This is synchronous call.
     *
     * @param treatment treatment to trigger.
     * @param sessionInfo session information.
     * @param directedId directed id.
     * @return status of the recorded trigger.
     * @throws TreatmentException when failing in building URL path and creating
     * HTTP request/response.
     */
    private AssignmentStatus sendTriggerRecord(final Treatment treatment,
                                               final MarketplaceSession sessionInfo,
                                               final ClientId directedId) throws TreatmentException {
        // The resolved value becomes the URL authority in the executor.
        final String path = pathBuilder.getEndpoint(sessionInfo.getMarketplace(), endpoint);
        // Exactly one treatment per request. TriggerRequest rejects an empty collection.
        final TriggerRequest req = new TriggerRequest(
                attributes,
                sessionInfo,
                directedId,
                Collections.singleton(treatment));

        try {
            // Elapsed time is measured in milliseconds.
            final double start = System.currentTimeMillis();
            final ServiceResponse response = httpExecutor.execute(path, req);
            final double elapsedTime = System.currentTimeMillis() - start;

            AssignmentStatus status;

            // This is only true if there is an allocation mismatch.
            if (response.getAssignments().containsKey(treatment.getRaltetraName())) {
                // The service echoes a raltetra only on a mismatch; an empty response, such as a
                // 204, counts as SUCCESSFUL.
                status = AssignmentStatus.REJECTED_FOR_ALLOCATION_MISMATCH;
            } else {
                status = AssignmentStatus.SUCCESSFUL;
            }

            if (status == AssignmentStatus.REJECTED_FOR_ALLOCATION_MISMATCH) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("Trigger rejected for allocation mismatch for raltetra " +
                            treatment.getRaltetraName() + " and treatment " + treatment.getTreatment());
                }

                // The listener receives the service's assignment for this one raltetra only, with
                // the response TTL or the default, so callers can replace their stale treatment.
                listener.onAssignments(
                        sessionInfo,
                        directedId,
                        toAssignmentMap(buildAssignments(Collections.singleton(treatment.getRaltetraName()),
                                response.getAssignments(),
                                response.getTtl())));

                RaltetraMetrics.logCount("ServiceProxyRecordTriggerAllocationMismatch", attributes.getIdentifier());
                RaltetraMetrics.logTimeAsync("ServiceProxyRecordTriggerInvokeTime", elapsedTime, attributes.getIdentifier());
            } else {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("Trigger successfully recorded for raltetra " +
                            treatment.getRaltetraName() + " and treatment " + treatment.getTreatment());
                }
                RaltetraMetrics.logTimeAsync("ServiceProxyRecordTriggerInvokeTime", elapsedTime, attributes.getIdentifier());
            }

            return status;
        } catch (IOException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("Exception while recording trigger for raltetra " +
                        treatment.getRaltetraName() + " and treatment " + treatment.getTreatment());
            }

            // A ThrottledException is already a TreatmentException, so it skips both catches and
            // reaches the caller unchanged.
            throw new TreatmentException(e);
        } catch (RequestTooLongException e) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("Exception while recording trigger for raltetra " +
                        treatment.getRaltetraName() + " and treatment " + treatment.getTreatment());
            }

            throw new TreatmentException(e);
        }
    }
    /**
     * Keeps only weblabs that were both requested and returned. Expiration is now plus the TTL: a
     * max-age of 300 at 1,000,000 ms gives 1,300,000 ms.
     */
    private AssignmentsResult buildAssignments(final Collection<String> raltetraNames,
                                               final Map<String, RaltetraAssignment> buildAssignments,
                                               final Duration serviceSuppliedDuration)
            throws TreatmentException {
        final Duration ttl = serviceSuppliedDuration == null
                ? defaultTtl
                : serviceSuppliedDuration;


        final long currentTime = System.currentTimeMillis();
        final long suggestedExpirationMillis =
                currentTime + ttl.getDuration(TimeUnit.MILLISECONDS);

        // Build assignments, which includes following steps:
        //   1. Figure out which assignments to keep: intersection of requested set and returned set.
        //   2. Create Treatment objects for the intersection put them in a map
        final Map<String, Treatment> assignments = new HashMap<String, Treatment>(
                buildAssignments.size());
        for (final String assignedRaltetra : raltetraNames) {
            if (!buildAssignments.containsKey(assignedRaltetra)) {
                continue;
            }

            final RaltetraAssignment wlAssignment = buildAssignments.get(assignedRaltetra);
            String allocationVersion = wlAssignment.getAllocationVersion();
            String treatment = wlAssignment.getTreatment();

            // With no treatment from the service, the version becomes the Default marker. With a
            // treatment but no version, it becomes the Locked marker.
            if (treatment == null || allocationVersion == null){
                if (treatment == null){
                    allocationVersion = "com.amazon.raltetra.mobile.version.Default";
                } else {
                    allocationVersion = "com.amazon.raltetra.mobile.version.Locked";
                }
            }

            // If the service doesn't return the treatment for this raltetra, use the one
            // from the client attributes.
            if (treatment == null) {
                treatment = attributes.getWeblabs().get(assignedRaltetra);
            }
            // The raltetra is dropped when neither the service nor the client attributes name a
            // treatment.
            if (treatment == null) {
                continue;
            }

            // mayTrigger always comes from the service, even when the treatment came from the
            // client attributes.
            final boolean mayTrigger = wlAssignment.isMayTrigger();

            assignments.put(assignedRaltetra,
                    createTreatment(assignedRaltetra,
                            treatment,
                            allocationVersion,
                            currentTime,
                            suggestedExpirationMillis,
                            mayTrigger));
    }
        return new AssignmentsResult(assignments);
    }

    @Override
    public AssignmentsResult fetchAssignmentsResult(final MarketplaceSession sessionInfo,
                                           final ClientId directedId,
                                           final Collection<String> raltetraNames)
            throws TreatmentException {
        // An empty request returns before any validation or network call, so a null sessionInfo is
        // accepted in this case.
        if (raltetraNames.isEmpty()) {
            return new AssignmentsResult(Collections.<String, Treatment>emptyMap());
        }

        if (sessionInfo == null) {
            throw new IllegalArgumentException("sessionInfo can't be null.");
        }

        final String path = pathBuilder.getEndpoint(sessionInfo.getMarketplace(), endpoint);
        final AssignmentsRequest req = new AssignmentsRequest(
                attributes,
                sessionInfo,
                directedId,
                raltetraNames);

        try {
            final double start = System.currentTimeMillis();
            final ServiceResponse response = httpExecutor.execute(path, req);
            final double elapsedTime = System.currentTimeMillis() - start;

            final Map<String, RaltetraAssignment> backendAssignments = response.getAssignments();

            // A 204 response ends up here too, because it carries no assignments.
            if (backendAssignments == null || backendAssignments.isEmpty()) {
                Log.e("MWAC", "Service doesn't return assignments.");
                RaltetraMetrics.logErrorCount("ServiceProxyGetTreatmentAssignmentsNullOrEmptyFailure",
                        "Service doesn't return assignments.",
                        attributes.getIdentifier());
                throw new TreatmentException("Service doesn't return assignments.");
            }

            DebugLog.log("Successfully retrieved " + backendAssignments.size() +
                    " assignments from the service.");
            RaltetraMetrics.logCount("ServiceProxyGetTreatmentAssignmentsSuccess",
                    attributes.getIdentifier());
            RaltetraMetrics.logTimeAsync("ServiceProxyGetTreatmentAssignmentsInvokeTime",
                   elapsedTime,
                    attributes.getIdentifier());
            return buildAssignments(raltetraNames,
                    backendAssignments,
                    response.getTtl());
        } catch (IOException e) {
            // RequestTooLongException is unchecked and is not caught here, so it reaches the
            // caller without being wrapped.
            Log.e("MWAC", "Exception retrieving assignments from service.", e);
            RaltetraMetrics.logErrorCount("ServiceProxyGetTreatmentAssignmentsFailure",
                    e.getMessage(),
                    attributes.getIdentifier());
            throw new TreatmentException(e);
        }
    }

    @Override
    public AssignmentStatus fetchAssignments(final Treatment treatment,
                                       final MarketplaceSession sessionInfo,
                                       final ClientId directedId) throws TreatmentException {
        if (treatment == null) {
            throw new IllegalArgumentException("treatment can't be null.");
        }

        if (sessionInfo == null) {
            throw new IllegalArgumentException("sessionInfo can't be null.");
        }

        // If it's already in cache then this raltetra is already triggered.
        if (triggerCache.isCached(sessionInfo, directedId, treatment)) {
            // A cached trigger also skips sending the unlocked treatments below.
            return AssignmentStatus.SUCCESSFUL;
        }

        // If it's not in cache then send it.
        final AssignmentStatus successful = sendTriggerRecord(treatment, sessionInfo, directedId);

        // Only cache the trigger when it was recorded successfully.
        if (successful == AssignmentStatus.SUCCESSFUL) {
            // A mismatch is not cached, so the same trigger is sent again on the next call.
            triggerCache.store(sessionInfo, directedId, treatment);
        }

        // Also send triggers for unlocked treatments; their results are not cached.
        final List<Treatment> unlockedTreatments = TreatmentRegistry.collectUnlockedTreatments();
        // Unlocked triggers go after the main one and their statuses are ignored. An exception
        // from any of them stops the rest and propagates, even though the main trigger may already
        // be cached.
        if (unlockedTreatments != null) {
            for (Treatment unlockedTreatment : unlockedTreatments) {
                sendTriggerRecord(unlockedTreatment, sessionInfo, directedId);
            }
        }

        // Reports only the main trigger's status.
        return successful;
    }

    private Map<String,Treatment> toAssignmentMap(final AssignmentsResult result){
        return result.getAssignments();
    }

}
