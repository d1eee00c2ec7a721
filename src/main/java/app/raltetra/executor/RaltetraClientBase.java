package app.raltetra.executor;

import android.content.Context;

import app.config.ClientInfo;
import app.config.Config;
import app.config.StorageHolder;
import app.raltetra.assignment.AssignmentCallback;
import app.raltetra.assignment.AssignmentService;
import app.raltetra.assignment.RaltetraClientFactory;
import f.a.j.a.expiry.ExpiryListener;
import f.a.j.a.expiry.ExpiryPolicy;
import f.a.j.a.expiry.ExpiryPolicyFactory;
import f.a.j.a.metrics.ApplicationContextHolder;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;
import f.a.j.a.storage.RepositoryFactory;
import f.a.j.a.storage.StorageType;
import f.a.j.a.storage.TreatmentRepository;
import app.raltetra.debug.DebugLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implementation of the {@link RaltetraManager} interface backed by a {@link TreatmentRepository}.
 */
class RaltetraClientBase implements RaltetraManager {
    private Config config;
    private final RaltetraDefaultFiller defaultFiller;
    private ClientInfo clientAttributes;
    private MarketplaceSession sessionKey;
    private ClientId directedId;
    private ConcurrentHashMap<String, Treatment> lockedWeblabs;

    protected ExecutorService executor;
    private TreatmentRepository repository;
    private AssignmentService refreshFetcher;

    private ReentrantReadWriteLock repositoryLock;

    /** The in flight update. */
    private volatile Future<Boolean> inFlightUpdate;

    /**
     * Creates an instance from an {@link ClientInfo} and a {@link Config}.
     *
     * @param clientAttr  the client attributes
     * @param config      the config for this client
     * @param sessionId   the current sessions id
     * @param marketplace the marketplace identifier
     * @param directedId  the directed id
     * @param mAppContext   the app context
     */
    RaltetraClientBase(ClientInfo clientAttr, Config config, String sessionId, String marketplace,
                     String directedId, Context mAppContext) {
        // Validation comes first, so a rejected argument throws before the app context is stored,
        // the executor is created or any metric is logged. directedId is not checked and is
        // wrapped even when null.
        long startTime = System.currentTimeMillis();
        if (clientAttr == null) {
            throw new IllegalArgumentException("clientAttr can't be null");
        }
        if (config == null) {
            throw new IllegalArgumentException("config can't be null");
        }
        if (sessionId == null || sessionId.isEmpty()) {
            throw new IllegalArgumentException("sessionId can't be null nor empty");
        }
        if (marketplace == null || marketplace.isEmpty()) {
            throw new IllegalArgumentException("marketplaceId can't be null nor empty");
        }
        if (mAppContext == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        this.sessionKey = new MarketplaceSession(sessionId, marketplace);
        this.directedId = new ClientId(directedId);
        this.clientAttributes = clientAttr;
        this.defaultFiller = new RaltetraDefaultFiller(clientAttributes.getIdentifier(),
                clientAttributes.getWeblabs().keySet());
        this.config = config;

        ApplicationContextHolder.setAppContext(mAppContext);

        initComponents();
        // Resolved again from the same config, so it matches the type the repository was created
        // with in initComponents.
        StorageType repositoryType = resolveRepositoryType(this.config);
        // Needs the repository from initComponents; decides whether stored treatments are restored
        // or replaced by default records.
        refreshRepository(repositoryType);
        if (config.isLoggingEnabled()) {
            // Start an asynchronous update when the config flag is set.
            refresh();
        }

        long endTime = System.currentTimeMillis();
        RaltetraMetrics.logTimeAsync(
                "RaltetraClientBaseClientInitLatency",
                endTime - startTime,
                clientAttributes.getIdentifier());
    }

    /**
     * Builds the executor, the fair read-write lock, the expiry policy, the repository and the
     * fetcher. Must run before refreshRepository, which loads the repository, and before
     * refresh(), which uses the executor and fetcher. The lock is fair, so a waiting writer such
     * as a session change is not starved by a steady stream of getRaltetra readers.
     */
    private void initComponents() {
        CacheMissListener cacheMissListener = new CacheMissListener();

        // Executor with a maximum pool size taken from the config.
        this.executor = new ErrorReportingExecutor(0, config.getMaxFiles(), 5000,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                clientAttributes.getIdentifier());
        // Create read-write lock.
        this.repositoryLock = new ReentrantReadWriteLock(true);
        // Create locked weblabs map.
        this.lockedWeblabs = new ConcurrentHashMap<String, Treatment>();
        // Create expiry policy for the weblabs cached in storage.
        ExpiryPolicy expiryPolicy = ExpiryPolicyFactory.create(config.getMode(), config.getTtl());
        // Expiry of cached weblabs calls back into CacheMissListener, which starts a background
        // refresh.
        expiryPolicy.setListener(cacheMissListener);
        // Create repository.
        StorageType repositoryType = resolveRepositoryType(this.config);
        this.repository = RepositoryFactory.create(repositoryType, this.config.getDirectory(),
                clientAttributes.getIdentifier(), expiryPolicy);
        // Create fetcher.
        AssignmentCallback repositoryListener = new RepositoryUpdateListener();
        // The fetcher reports assignments through RepositoryUpdateListener, which applies them
        // under the same session-key check as performUpdate.
        this.refreshFetcher = RaltetraClientFactory
                .create(repositoryListener, this.clientAttributes, this.config);
    }

    /**
     * Fetches the assignments and applies them to the repository, repeating while the number of
     * registered weblabs changes during a pass.
     *
     * @return always {@code true}
     */
    private boolean performUpdate() throws
            TreatmentException {
        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "updateImpl:start - parameters: directedId=%s, " +
                    "sessionId=%s, marketplaceId=%s ", getDirectedId(), getSessionId(),
                    getMarketplaceId()));
        }

        // The session key is read once under the read lock, so every pass below fetches and
        // applies for this one key. If setAttribute changes the key later, applyRepositoryUpdate
        // drops the result.
        repositoryLock.readLock().lock();
        MarketplaceSession currentSessionKey;
        try {
            currentSessionKey = this.sessionKey;
        } finally {
            repositoryLock.readLock().unlock();
        }

        new HashSet<String>();

        int numWeblabs;
        // Weblabs registered while a fetch runs are missing from its result, so the pass repeats
        // until the count is the same before and after. Only the size is compared, so a change
        // that keeps the count does not cause another pass.
        do {
            numWeblabs = clientAttributes.getWeblabs().size();
            // Snapshot of the directed id used for this pass.
            ClientId currentDirectedId = new ClientId(this.directedId.getValue());
            // The copied directed id means a removeAttribute call during the fetch does not change
            // the id these treatments are stored under.
            applyRepositoryUpdate(currentSessionKey, currentDirectedId,
                    this.refreshFetcher.fetchAssignmentsResult(currentSessionKey,
                            currentDirectedId, clientAttributes.getWeblabs().keySet()).getAssignments());
        } while (numWeblabs != clientAttributes.getWeblabs().size());

        if (DebugLog.isEnabled()) {
            DebugLog.log("updateImpl:end");
        }
        // Also returned when applyRepositoryUpdate dropped the result for a changed session. A
        // TreatmentException reaches callers only through the Future.
        return true;
    }

    /**
     * Reads sessionKey without taking the lock; setAttribute may replace it concurrently.
     */
    public String getMarketplaceId() {
        return sessionKey.getMarketplace();
    }

    public String getSessionId() {
        return sessionKey.getSession();
    }

    /**
     * Resets the session info of a lazily loaded repository.
     */
    private void loadLazyRepository(boolean preventCacheBust, boolean cacheBustOnUploadFailure) {
        long startCacheUpdateTime = System.currentTimeMillis();

        // Content is kept only when restoring and clear-on-failure is off: (true, false) keeps it,
        // while (true, true) and (false, false) clear it.
        if (cacheBustOnUploadFailure || !preventCacheBust) {
            this.repository.clear();
        }
        // Written after the optional clear.
        this.repository.setSessionInfo(this.sessionKey);
        this.repository.removeTreatment(clientAttributes.getAppVersion());

        long endCacheUpdateTime = System.currentTimeMillis();
        RaltetraMetrics.logTimeAsync("RepositoryRestoreRefreshTime",
                endCacheUpdateTime - startCacheUpdateTime, clientAttributes.getIdentifier());
    }

    /**
     * Loads the repository and rebuilds it depending on whether its stored session key matches
     * the current one.
     */
    private void refreshRepository(StorageType repositoryType) {
        long startRefreshTime = System.currentTimeMillis();

        // A repository that is not ready is never loaded; it is rebuilt with defaults and nothing
        // is restored.
        if (this.repository.isReady()) {
            try {
                loadCacheWithRetry(/* attemptNumber */0);
                // Check if the current sessionKey matches the one in the repository
                if (sessionKeyDiffers(repository.getSessionInfo())) {
                    // The stored treatments belong to another session, so they are not restored.
                    refreshByType(false, this.config.isLoggingEnabled(), repositoryType);
                } else {
                    // Same session, so stored treatments are restored.
                    refreshByType(true, this.config.isUploadEnabled(), repositoryType);
                }
            } catch (TreatmentException e) {
                // The repository could not be loaded; rebuild it without restoring its content.
                refreshByType(false, this.config.isUploadEnabled(), repositoryType);
            }
        } else {
            refreshByType(/* shouldRestoreInMemoryCache */false, this.config.isUploadEnabled(), repositoryType);
        }

        long endRefreshTime = System.currentTimeMillis();

        RaltetraMetrics.logTimeAsync(
                "RaltetraClientBaseRefreshRepoLatency",
                endRefreshTime - startRefreshTime,
                clientAttributes.getIdentifier());
    }

    /**
     * Creates a default, unlocked record.
     *
     * @param raltetraName to create record for
     * @param treatment to use for the record
     * @return a new Treatment with default values for the given parameters
     */
    private Treatment createDefaultRecord(String raltetraName, String treatment) {
        // RaltetraDefaultFiller counts a record whose suggested expiration is zero as one still
        // holding defaults.
        Long zeroLong = Long.valueOf(0);
        Treatment record =
                new Treatment(raltetraName, treatment, "com.amazon.raltetra.mobile.version.Default", zeroLong, zeroLong,
                        false, System.currentTimeMillis());
        record.setLocked(false);

        return record;
    }

    /**
     * Performs a load on the repositories cache, retrying once with a copy of the repository.
     * Throws a TreatmentException if the retry fails as well or no copy is available.
     */
    private void loadCacheWithRetry(int attemptNumber) throws TreatmentException {
        // At most two loads run: attempt 0 on the current repository and attempt 1 on its copy. A
        // third call throws before loading.
        if (attemptNumber > 1) {
            throw new TreatmentException("Retried too many times in repository");
        }
        long startTime = System.currentTimeMillis();
        try {
            this.repository.refresh();
        } catch (TreatmentException e) {
            // Without a copy, the original failure is rethrown wrapped. Otherwise the copy
            // replaces the repository field before the retry, so later calls use the copy even if
            // the retry fails.
            if (this.repository.copy() == null) {
                throw new TreatmentException(e);
            }
            this.repository = this.repository.copy();
            loadCacheWithRetry(attemptNumber + 1);
        } finally {
            // Logged in finally, so failed attempts are timed too; a retry logs its own entry
            // inside the outer one.
            long endTime = System.currentTimeMillis();
            RaltetraMetrics.logTimeAsync(
                    "RaltetraClientBaseLoadCacheLatency",
                    endTime - startTime,
                    clientAttributes.getIdentifier());
        }
    }

    /**
     * Sets the session key and rebuilds the cache if the session key has changed.
     *
     * @param newKey to set as the new {@link MarketplaceSession}
     */
    private void updateSessionKey(MarketplaceSession newKey) {
        // The write lock excludes performUpdate's session read and applyRepositoryUpdate's check,
        // so an update fetched for the old key cannot be applied after the change. Setting an
        // equal key does nothing. A new key rebuilds with default records and clears stored
        // treatments.
        this.repositoryLock.writeLock().lock();
        try {
            if (sessionKeyDiffers(newKey)) {
                this.sessionKey = newKey;
                rebuildCache(/* shouldRestoreInMemoryCache */false,
                        /* shouldClearRepositoryOnFailedRefresh */false);
            }
        } finally {
            this.repositoryLock.writeLock().unlock();
        }
    }

    @Override
    public void removeAttribute(String key) {
        // Only the value inside the shared ClientId changes; handles already returned hold this
        // same instance. An update in flight uses its own copy.
        this.directedId.setValue(key);
    }

    public String getDirectedId() {
        return this.directedId.getValue();
    }

    /**
     * Retrieves the appropriate {@link StorageType} given the current {@link Config}.
     *
     * @param config used to create repository
     * @return the type of the config if it is a StorageHolder, otherwise FILE
     */
    StorageType resolveRepositoryType(final Config config) {
        return (this.config instanceof StorageHolder) ? ((StorageHolder) this.config).getStorage()
                : StorageType.FILE;
    }


    /**
     * Refreshes the repository depending on its storage type.
     */
    void refreshByType(boolean shouldUpdateInMemory, boolean shouldDeleteRepoOnUploadFailure,
                       StorageType repositoryType) {
        // Lazy and flatbuffer storage only optionally clear and reset session info; other types
        // are rebuilt record by record from the registered weblabs.
        if (repositoryType.equals(StorageType.LAZY)
                || repositoryType.equals(StorageType.FLATBUFFERS)) {
            loadLazyRepository(shouldUpdateInMemory, shouldDeleteRepoOnUploadFailure);
        } else {
            rebuildCache(shouldUpdateInMemory, shouldDeleteRepoOnUploadFailure);
        }
    }

    /**
     * Rebuilds the {@link TreatmentRepository} from the registered weblabs, filling in default
     * records where no stored treatment is restored.
     *
     * @param shouldRestoreInMemoryCache toggles whether or not to keep the stored treatments
     * @param shouldDeleteRepoOnUploadFailure toggles whether or not to clear the repository
     *                                        before writing the new records
     */
    private void rebuildCache(boolean shouldRestoreInMemoryCache,
                              boolean shouldDeleteRepoOnUploadFailure) {
        long startCacheUpdateTime = System.currentTimeMillis();

        // Records are collected before the clear below, because restoring reads them from the
        // repository.
        Map<String, Treatment> treatments = new HashMap<String, Treatment>();

        // Anything not restored gets saved as a default record.
        for (Map.Entry<String, String> raltetra : clientAttributes.getWeblabs().entrySet()) {
            // A stored record is reused only when restoring, and its keep-in-cache time is set to
            // now. Any other registered raltetra gets a default record with its registered
            // treatment.
            if (this.repository.hasTreatment(raltetra.getKey()) && shouldRestoreInMemoryCache) {
                Treatment treatment = this.repository.getTreatment(raltetra.getKey());
                treatment.setKeepInCache(Calendar.getInstance().getTimeInMillis());

                treatments.put(raltetra.getKey(), treatment);
            } else {
                treatments.put(raltetra.getKey(),
                        createDefaultRecord(raltetra.getKey(), raltetra.getValue()));
            }
        }

        long endCacheUpdateTime = System.currentTimeMillis();
        RaltetraMetrics.logTimeAsync(
                "RaltetraClientBaseCacheUpdateLatency",
                endCacheUpdateTime - startCacheUpdateTime,
                clientAttributes.getIdentifier());

        // Clears unless restoring with clear-on-failure off, the same rule as loadLazyRepository.
        if (shouldDeleteRepoOnUploadFailure) {
            this.repository.clear();
        } else if (!shouldRestoreInMemoryCache) {
            this.repository.clear();
        }
        // Session info and the app-version removal are applied before setTreatments, so the
        // rebuilt records are written last.
        this.repository.setSessionInfo(this.sessionKey);
        this.repository.removeTreatment(clientAttributes.getAppVersion());
        this.repository.setTreatments(treatments, this.directedId);
        long endRefreshTime = System.currentTimeMillis();
        // Measured from the same start as the latency above, so it covers both collecting and
        // writing.
        RaltetraMetrics.logTimeAsync("RepositoryRestoreRefreshTime",
                endRefreshTime - startCacheUpdateTime, clientAttributes.getIdentifier());
    }

    /**
     * Checks if the given session key differs from the already existing session key.
     */
    private boolean sessionKeyDiffers(MarketplaceSession newKey) {
        // Compares against the current field. Callers that need a stable answer hold the
        // repository lock.
        return (!this.sessionKey.equals(newKey));
    }

    /**
     * Applies the treatments to the {@link TreatmentRepository} used for this client, unless the
     * session key changed in the meantime.
     *
     * @param key the session key the treatments were fetched for
     * @param directedId the directed id the treatments were fetched for
     * @param treatments the treatments to apply; mapping of raltetra names to treatment records
     */
    private void applyRepositoryUpdate(MarketplaceSession key,
                                       ClientId directedId,
                                       Map<String, Treatment> treatments)
            throws TreatmentException {
        boolean committed = false;

        // The check and the write share one write lock, so setAttribute cannot change the key
        // between them.
        this.repositoryLock.writeLock().lock();

        try {
            committed = !sessionKeyDiffers(key);
            if (committed) {
                this.repository.setTreatments(treatments, directedId);
            }
        } finally {
            this.repositoryLock.writeLock().unlock();
        }

        if (committed) {
            // Commit takes only the read lock. It can run alongside getRaltetra reads, but not
            // during a setTreatments or a session change.
            this.repositoryLock.readLock().lock();
            try {
                this.repository.commit();
            } finally {
                this.repositoryLock.readLock().unlock();
            }
        }
    }

    @Override
    public void setAttribute(String newSessionId, String newMarketplaceId) throws IllegalArgumentException {
        MarketplaceSession key = new MarketplaceSession(newSessionId, newMarketplaceId);
        updateSessionKey(key);
    }

    @Override
    public synchronized Future<Boolean> refresh() {
        final RaltetraClientBase self = this;

        // Because the method is synchronized, this check and the submit below act as one step.
        // Concurrent callers, expiry callbacks included, share a single update. Once an update is
        // done, whether it succeeded or failed, the next call starts a new one.
        if (this.inFlightUpdate != null && !this.inFlightUpdate.isDone()) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(String.format(Locale.US, "updateAsync:already in flight - " +
                        "parameters: directedId=%s, sessionId=%s, marketplaceId=%s ", getDirectedId(),
                        getSessionId(), getMarketplaceId()));
            }
            return this.inFlightUpdate;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.log(String.format(Locale.US, "updateAsync:enqueued - " +
                    "parameters: directedId=%s, sessionId=%s, marketplaceId=%s ", getDirectedId(),
                    getSessionId(), getMarketplaceId()));
        }

        // Exceptions thrown by performUpdate reach callers only through this Future.
        this.inFlightUpdate = this.executor.submit(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return self.performUpdate();
            }
        });

        return this.inFlightUpdate;
    }

    /**
     * Returns the {@link RaltetraHandle} with the given name or the default.
     *
     * @param raltetraName to retrieve the handle for; must not be {@code null}
     * @return the RaltetraHandle representing the retrieved raltetra or the default for that raltetra name
     *
     * @throws IllegalArgumentException if the raltetra name is null or empty
     * @throws IllegalStateException if the raltetra is not registered with this client
     */
    @Override
    public RaltetraHandle getRaltetra(String raltetraName) throws
            IllegalArgumentException, IllegalStateException {
        if (raltetraName == null) {
            throw new IllegalArgumentException("raltetraName can't be null");
        }
        if (raltetraName.isEmpty()) {
            throw new IllegalArgumentException("raltetraName can't be empty");
        }

        // If the client wasn't initialized with this raltetra, it cannot support it
        if (!this.clientAttributes.getWeblabs().containsKey(raltetraName)) {
            String reason = "No registered raltetra for " + raltetraName;
            RaltetraMetrics.logErrorCount(
                    "RaltetraClientBaseGetRaltetraNotRegistered",
                    reason,
                    clientAttributes.getIdentifier());
            throw new IllegalStateException(reason);
        }

        RaltetraHandle cachedHandleToReturn;
        if (this.lockedWeblabs.containsKey(raltetraName)) {
            // Locked weblabs are served from the local map without taking the repository lock.
            RaltetraMetrics.logCount(
                    "RaltetraClientBaseGetRaltetraLockedRaltetra",
                    clientAttributes.getIdentifier());
            cachedHandleToReturn = new RaltetraHandleImpl(lockedWeblabs.get(raltetraName), this.sessionKey, directedId,
                    this.executor, this.refreshFetcher, clientAttributes.getIdentifier());
        } else {

            // If the repository doesn't have this entry, store a default record for it.
            if (!repository.hasTreatment(raltetraName)) {
                Map<String, Treatment> treatments =
                        new HashMap<String, Treatment>();
                treatments.put(raltetraName,
                        createDefaultRecord(raltetraName, this.clientAttributes.getWeblabs().get(raltetraName)));

                // The presence check runs outside the lock, so two callers may both write a
                // default record for the same raltetra.
                this.repositoryLock.writeLock().lock();
                try {
                    this.repository.setTreatments(treatments, this.directedId);
                } finally {
                    this.repositoryLock.writeLock().unlock();
                }
            }

            // At this point, the entry for the raltetra exists. Grab a read lock to get the record
            // and return an appropriate RaltetraHandle
            this.repositoryLock.readLock().lock();
            try {
                // The write lock was released before this read lock was taken, so a session change
                // may rebuild the repository in between. The record is whatever the repository
                // holds now.
                Treatment record = repository.getTreatment(raltetraName);

                // fillDefault below only logs and leaves the record unchanged.
                cachedHandleToReturn =
                        new RaltetraHandleImpl(record, this.sessionKey, this.directedId, this.executor,
                                this.refreshFetcher, clientAttributes.getIdentifier());

                // Log if the record still holds default values.
                this.defaultFiller.fillDefault(record);

                RaltetraMetrics.incrementSync("RaltetraClientBaseGetRaltetraSuccess", clientAttributes.getIdentifier(), 1.0);
            } catch (IllegalArgumentException e) {
                // Logged and rethrown; the read lock is still released in finally.
                RaltetraMetrics.logErrorCount("RaltetraClientBaseGetRaltetraFailure", e.getMessage(),
                        clientAttributes.getIdentifier());
                throw e;
            } finally {
                this.repositoryLock.readLock().unlock();
            }
        }

        return cachedHandleToReturn;
    }

    /**
     * Listens to repository updates and applies the treatments.
     */
    private class RepositoryUpdateListener implements AssignmentCallback {
        @Override
        public void onAssignments(MarketplaceSession key,
                                  ClientId directedId,
                                  Map<String, Treatment> treatments) {
            try {
                // Callback results pass the same session-key check, so assignments for a replaced
                // session are dropped.
                applyRepositoryUpdate(key, directedId, treatments);
            } catch (TreatmentException e) {
                // Failures are reported as an error metric.
                RaltetraMetrics.logErrorCount("RaltetraClientBaseApplyAssignmentsFailure",
                        e.getMessage(), clientAttributes.getIdentifier());
            }
        }
    }

    /**
     * Expiry listener which refreshes the weblabs and counts the cache miss.
     */
    private class CacheMissListener implements ExpiryListener {
        /**
         * Increases the count for cache miss.
         */
        private void reportCacheMiss() {
            RaltetraMetrics.incrementSync("RaltetraClientBaseCacheListenerRefreshOnCacheMiss",
                    RaltetraClientBase.this.clientAttributes.getIdentifier(), 1.0);
        }

        @Override
        public void onExpired() {
            // Refresh all weblabs in the background.
            refresh();
            // refresh() returns the update in flight if there is one, so repeated expiries do not
            // pile up fetches. The miss is counted every time.
            reportCacheMiss();
        }
    }
}
