package app.raltetra.executor;

import app.raltetra.assignment.AssignmentService;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.AssignmentStatus;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.TreatmentException;
import f.a.j.a.model.Treatment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * The RaltetraHandle should typically be owned by client program.  It can
 * be used to retrieve the AssignmentStatus of WebLabs.
 */
class RaltetraHandleImpl implements RaltetraHandle {

    private Treatment raltetra;
    private MarketplaceSession session;
    private ClientId customer;
    private ExecutorService executor;
    private AssignmentService proxy;
    private String clientIdentifier;

    /**
     * Constructor.
     *
     * raltetra, session, and customer are mandatory
     * executor must not be null and not be shut down,
     * proxy cannot be null.
     * @param raltetra is the treatment to retrieve.
     * @param session is the marketplace session for the device.
     * @param customer is the customer's id.
     * @param executor executes the runnable when the user prepares treatments.
     * @param proxy is the service the retrieves assignments.
     * @param clientIdentifier identifies the client.
     * @throws IllegalArgumentException if any parameter is invalid.
     */
    RaltetraHandleImpl(final Treatment raltetra,
            final MarketplaceSession session,
            final ClientId customer,
            final ExecutorService executor,
            final AssignmentService proxy,
            final String clientIdentifier) {

        // The checks run in this order, and the first failing check decides the message.
        if (raltetra == null) {
            throw new IllegalArgumentException("treatment can't be null");
        }
        if (session == null) {
            throw new IllegalArgumentException("session can't be null");
        }
        if (customer == null) {
            throw new IllegalArgumentException("customer can't be null");
        }
        if (executor == null) {
            throw new IllegalArgumentException("executor can't be null");
        }
        // A shutdown at construction is rejected here. A shutdown after construction surfaces
        // instead as RejectedExecutionException from submitEvaluation.
        if (executor.isShutdown()) {
            throw new IllegalArgumentException("executor can't be shut down");
        }
        if (proxy == null) {
            throw new IllegalArgumentException("proxy can't be null");
        }
        if (clientIdentifier == null || clientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("clientIdentifier can't be null nor empty");
        }

        this.customer = customer;
        this.raltetra = raltetra;
        this.session = session;
        this.executor = executor;
        this.proxy = proxy;
        this.clientIdentifier = clientIdentifier;
    }

    @Override
    public String getTreatment() {
        return raltetra.getTreatment();
    }

    /* Determines the assignment status of the raltetra, fetching it from the assignment service
     * unless the raltetra is overridden, and reports overrides and failures as metrics.
     *
     * @return the assignment status.
     *
     * @throws TreatmentException when the assignment cannot be fetched.
     */
    private AssignmentStatus evaluateTreatment() throws TreatmentException {
        try {
            AssignmentStatus eligibility;
            // The lock is checked before the active flag, so a raltetra that is both locked and
            // inactive is OVERRIDDEN_LOCALLY. The assignment service is called only for weblabs
            // that are unlocked and active.
            if (raltetra.isLocked()) {
                eligibility = AssignmentStatus.OVERRIDDEN_LOCALLY;

                RaltetraMetrics.logCount(
                        "RaltetraBaseRecordTriggerOverridenLocally",
                        clientIdentifier);
            } else if (!raltetra.isActive()) {
                eligibility = AssignmentStatus.OVERRIDDEN;

                RaltetraMetrics.incrementSync(
                        "RaltetraBaseRecordTriggerOverriden",
                        clientIdentifier,
                        1.0);
            } else {
                // A new ClientId is built from the customer's value for each fetch.
                eligibility = proxy.fetchAssignments(
                        raltetra,
                        session,
                        new ClientId(customer.getValue()));
            }

            return eligibility;
        } catch (TreatmentException ex) {
            // The failure is counted and then rethrown, so the future returned by submitEvaluation
            // completes with an ExecutionException that wraps it.
            RaltetraMetrics.logErrorCount(
                    "RaltetraBaseRecordTriggerFailure",
                    ex.getMessage(),
                    clientIdentifier);

            throw ex;
        }
    }

    /**
     * Evaluates the RalteTra treatment.
     *
     * @return a future object whose get method waits for the evaluation to complete.
     * @throws RejectedExecutionException  when the submission fails to be executed.
     */
    public Future<AssignmentStatus> submitEvaluation() throws RejectedExecutionException {
        final Callable<AssignmentStatus> task =
                new Callable<AssignmentStatus>() {
                    @Override
                    public AssignmentStatus call() throws TreatmentException {
                        return evaluateTreatment();
                    }
                };
        // The evaluation runs on the executor's thread, not on the caller's.
        return executor.submit(task);
    }

    /* Submits the evaluation asynchronously and returns the treatment without waiting for it.
     * @return the TreatmentResult.
     * @throws RejectedExecutionException if the evaluation cannot be queued.
     */
    @Override
    public TreatmentResult prepareTreatment() throws RejectedExecutionException {
        // The treatment string is read from the raltetra at call time, and the evaluation runs
        // without the caller waiting for it. The returned value does not depend on how that
        // evaluation ends.
        return new TreatmentResult(raltetra.getTreatment(), submitEvaluation());
    }
}
