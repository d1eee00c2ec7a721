/*
 * Wraps an AssignmentService so that each call is first vetted by the active retry policy and its
 * outcome is then recorded. A call flows through execute: checkPolicies may refuse it with a
 * TreatmentException, otherwise the delegate runs, and recordAttempt stores the status and picks
 * the first policy in list order whose isTriggered is true as the new active policy. Each fetch
 * method has its own executor, with its own history and active policy. Both executors hold the
 * same policy objects, so BackoffPolicy's window is shared between them.
 */
package app.network.retry;

import android.os.SystemClock;
import android.util.Log;

import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.AssignmentStatus;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;
import app.raltetra.assignment.AssignmentService;
import app.raltetra.assignment.AssignmentsResult;
import app.raltetra.assignment.ResponseStatus;
import app.raltetra.assignment.ServiceClientException;
import app.raltetra.assignment.ThrottledException;
import app.raltetra.executor.ClientSideEventNames;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * AssignmentService implementation that makes sure RetryPolicy objects provided are respected.
 *
 * <p>Create an instance of PolicyClient providing the AssignmentService to wrap and a metric prefix.
 */
public final class PolicyClient implements AssignmentService {

    private final AssignmentService delegate;
    /**
     * Used only by fetchAssignmentsResult, while raltetraExecutor below serves fetchAssignments.
     */
    private final PolicyExecutor<AssignmentsResult> executor;
    private final PolicyExecutor<AssignmentStatus> raltetraExecutor;


    public PolicyClient(AssignmentService delegate, String logMetricPrefix) {
        this(delegate, PolicyClient.defaultPolicies(), logMetricPrefix);
    }

    private void validateArgs(MarketplaceSession session, ClientId clientId, Collection<String> weblabs) {
        if (session == null) {
            throw new IllegalArgumentException("Session can't be null");
        }
        if (clientId == null) {
            throw new IllegalArgumentException("Session can't be null");
        }
        if (weblabs == null) {
            throw new IllegalArgumentException("Raltetra list can't be null");
        }
    }

    /**
     * Package-private, so tests can supply their own policies. The executor always appends a
     * NoOpPolicy after them.
     */
    PolicyClient(AssignmentService delegate, List<RetryPolicy> policies, String logMetricPrefix) {
        this.delegate = delegate;
        this.executor = new PolicyExecutor<>(policies, logMetricPrefix);
        this.raltetraExecutor = new PolicyExecutor<>(policies, logMetricPrefix);
    }

    private static List<RetryPolicy> defaultPolicies() {
        // Order matters, because recordAttempt stops at the first policy that triggers.
        // BackoffPolicy comes before ThrottlePolicy, and the two trigger on different statuses.
        List<RetryPolicy> policies = new ArrayList<>(2);
        policies.add(new BackoffPolicy());
        policies.add(new ThrottlePolicy());
        return policies;
    }

    /**
     * @param session    MarketplaceSession of the request.
     * @param clientId   client using the service.
     * @param weblabs    List of weblabs to evaluate.
     * @return AssignmentsResult with the treatment for the weblabs provided.
     */
    @Override
    public AssignmentsResult fetchAssignmentsResult(
        final MarketplaceSession session,
        final ClientId clientId,
        final Collection<String> weblabs
    ) throws TreatmentException {

        validateArgs(session, clientId, weblabs);

        // The anonymous Call defers the delegate request until the policy check has passed.
        return executor.execute(new Call<AssignmentsResult>() {
            @Override
            public AssignmentsResult call() throws TreatmentException {
                return delegate.fetchAssignmentsResult(session, clientId, weblabs);
            }
        }, session, clientId, weblabs);
    }

    @Override
    public AssignmentStatus fetchAssignments(
            final Treatment treatment,
            final MarketplaceSession session,
            final ClientId clientId
    ) throws TreatmentException {
        // Policies see only the treatment's own raltetra name. A null treatment throws
        // NullPointerException here, before validation.
        final Set weblabs = Collections.singleton(treatment.getRaltetraName());
        validateArgs(session, clientId, Collections.singleton(treatment.getRaltetraName()));
        // The delegate receives the full treatment, while the policies and the history see only
        // the singleton set of its name.
        return raltetraExecutor.execute(new Call<AssignmentStatus>() {
            @Override
            public AssignmentStatus call() throws TreatmentException {
                return delegate.fetchAssignments(treatment, session, clientId);
            }
        }, session, clientId, weblabs);
    }

    protected interface Call<T> {
        T call() throws TreatmentException;
    }

    /**
     * Holds the mutable retry state for one kind of call: the attempt history and the policy
     * currently in force.
     */
    protected static class PolicyExecutor<T> {
        private final List<RetryPolicy> policies = new ArrayList<>();
        private RetryPolicy activePolicy;
        private AttemptHistory history;
        private String logMetricPrefix;

        PolicyExecutor(List<RetryPolicy> policies, String logMetricPrefix) {
            addPolicies(policies);
            computeHistorySize();
            this.logMetricPrefix = logMetricPrefix;
        }

        private T executeAndRecord(
            Call<T> call,
            MarketplaceSession session,
            ClientId client,
            Collection<String> weblabs
        ) throws TreatmentException {
            T result;
            // Stays ERROR for any failure other than the two mapped exceptions. The finally block
            // records the attempt whether the call returns or throws.
            ResponseStatus status = ResponseStatus.ERROR;
            try {
                result = call.call();
                status = ResponseStatus.SUCCESSFUL;
            } catch (ThrottledException t) {
                status = ResponseStatus.THROTTLED;
                throw t;
            } catch (ServiceClientException e) {
                status = ResponseStatus.INTERNAL_SERVER_ERROR;
                throw e;
            } finally {
                recordAttempt(session, client, weblabs, status);
            }
            return result;
        }

        T execute(
            Call<T> call,
            MarketplaceSession session,
            ClientId client,
            Collection<String> weblabs
        ) throws TreatmentException {
            // Only checkPolicies and recordAttempt hold the executor's lock. The delegate call
            // runs outside it, so concurrent callers can pass the same check before either one is
            // recorded.
            checkPolicies(session, client, weblabs);
            return executeAndRecord(call, session, client, weblabs);
        }

        private void addPolicies(List<RetryPolicy> policies) {
            this.policies.addAll(policies);

            // Add NoOpPolicy last as the default, which always triggers and always allows requests
            NoOpPolicy defaultPolicy = new NoOpPolicy();
            // Being last and always triggering, NoOpPolicy guarantees that recordAttempt picks
            // some policy. It is also active before any attempt exists, so the first request is
            // never rejected.
            this.policies.add(defaultPolicy);
            activePolicy = defaultPolicy;
        }

        /**
         * Sizes the history for the most demanding policy. The defaults give 1, since Backoff and
         * Throttle each need 1 and NoOp needs 0.
         */
        private void computeHistorySize() {
            int size = 0;
            for (RetryPolicy policy : policies) {
                size = Math.max(size, policy.getHistorySize());
            }
            history = new AttemptHistory(size);
        }

        private synchronized void checkPolicies(
            MarketplaceSession session,
            ClientId client,
            Collection<String> weblabs
        ) throws TreatmentException {

            if (activePolicy != null &&
                !activePolicy.isAllowed(session, client, weblabs, history)) {
                Log.d("MWAC", activePolicy.getClass().getSimpleName() + " rejected the request");
                RaltetraMetrics.incrementSync(
                    ClientSideEventNames.deniedRequestEvent(activePolicy.getClass().getSimpleName()),
                    logMetricPrefix,
                    1.);
                // A rejected request throws before executeAndRecord runs, so nothing is recorded
                // and the same policy stays active until one is allowed.
                throw new TreatmentException(activePolicy.getClass().getSimpleName() + " rejected the request");
            } else if (activePolicy != null && activePolicy.getClass() != NoOpPolicy.class) {
                Log.d("MWAC", activePolicy.getClass().getSimpleName() + " allowed the request");
                RaltetraMetrics.logCount(
                    ClientSideEventNames.allowedRequestEvent(activePolicy.getClass().getSimpleName()),
                    logMetricPrefix);
            }
        }

        private synchronized void recordAttempt(
            MarketplaceSession session,
            ClientId client,
            Collection<String> weblabs,
            ResponseStatus status
        ) {
            history.addAttempt(
                new AttemptRecord(
                    session,
                    client,
                    weblabs,
                    status,
                    SystemClock.elapsedRealtime()));
            // isTriggered is called on each policy in turn until one returns true, so a policy
            // before the match can still change its own state. For example, after a THROTTLED
            // status BackoffPolicy resets its window, then ThrottlePolicy takes over. After a
            // success both return false and NoOpPolicy becomes active.
            for (RetryPolicy policy : policies) {
                if (policy.isTriggered(history)) {
                    activePolicy = policy;
                    Log.d("MWAC", activePolicy.getClass().getSimpleName() + " policy was applied");
                    // We don't need to track the NoOPPolicy
                    if (activePolicy.getClass() != NoOpPolicy.class) {
                        RaltetraMetrics.logCount(
                            ClientSideEventNames.policyAppliedEvent(activePolicy.getClass().getSimpleName()),
                            logMetricPrefix);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Allows every request and needs no history; it serves as the fallback policy.
     */
    private static class NoOpPolicy implements RetryPolicy {

        @Override
        public boolean isAllowed(MarketplaceSession session, ClientId context, Collection<String> weblabs, AttemptHistory attempts) {
            return true;
        }

        @Override
        public boolean isTriggered(AttemptHistory attempts) {
            return true;
        }

        @Override
        public int getHistorySize() {
            return 0;
        }
    }
}
