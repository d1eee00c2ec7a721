/*
 * Keeps an in-memory map of treatments keyed by raltetra name, along with an application version
 * and a marketplace session, and moves them to and from a DataStore. setTreatments merges incoming
 * treatments into the map and drops those that would replace a recently overridden entry. refresh
 * loads a snapshot from storage and adds it over the map. commit needs the version, the session
 * and a non-empty map to be set first; it then stamps cache times, filters expired or
 * default-version entries from a copy and saves that copy. Treatments whose key matches an
 * AutomationClient id are also pushed into the static TreatmentRegistry on every merge and load,
 * and clear empties that registry too.
 */
package f.a.j.a.storage;

import app.raltetra.debug.DebugLog;
import f.a.j.a.expiry.ExpiryPolicy;
import f.a.j.a.metrics.RaltetraMetrics;
import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;
import f.a.j.a.model.TreatmentException;
import f.a.j.a.registry.AutomationClient;
import f.a.j.a.registry.TreatmentRegistry;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class RaltetraRepository implements TreatmentRepository {
    private HashMap<String, Treatment> treatments;
    private MarketplaceSession sessionInfo;
    private String applicationVersion;
    /**
     * Returned by copy(). It is set only through setFallback, so it stays null otherwise.
     */
    private TreatmentRepository fallback;
    private DataStore storage;
    private ExpiryPolicy policy;
    /**
     * The last client id seen by setTreatments. It starts with a null value, and setTreatments
     * updates its value in place rather than replacing the object.
     */
    private ClientId version;
    /**
     * Only clear() synchronizes on this object.
     */
    Object lock = new Object();
    private String repositoryName;

    // Milliseconds in 30 days.
    private static final long ONE_MONTH = TimeUnit.MILLISECONDS.convert(30, TimeUnit.DAYS);

    /**
     * Filters the given map in place and returns that same map. A treatment carrying the default
     * version below is dropped regardless of its age.
     */
    private Map<String, Treatment> removeExpired(Map<String, Treatment> map) {
        Iterator<Map.Entry<String, Treatment>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Treatment> entry = iterator.next();
            Treatment t = entry.getValue();
            boolean defaulted = t.getVersion().equals("com.amazon.raltetra.mobile.version.Default");
            // Math.abs makes times more than 30 days in the future expire too. A treatment kept 31
            // days ago gives 2678400000 ms, which is above the 2592000000 ms limit, so it is
            // removed.
            boolean isExpired = Math.abs(t.getKeepInCache() - System.currentTimeMillis()) > ONE_MONTH;
            if (isExpired || defaulted) iterator.remove();
        }
        return map;
    }

    /**
     * Every incoming treatment first gets its overridden flag set to whether it differs from the
     * cached one. It is then deleted from the caller's map when the ten-minute rule applies.
     */
    private void removeUnchanged(Map<String, Treatment> map) {
        Iterator<Map.Entry<String, Treatment>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Treatment> entry = iterator.next();
            Treatment newTreatment = entry.getValue();
            Treatment oldTreatment = treatments.get(entry.getKey());
            boolean changed = isChanged(oldTreatment, newTreatment);
            newTreatment.setOverridden(changed);
            if (oldTreatment != null && oldTreatment.isOverridden()) {
                long timeDifference = Math.abs(oldTreatment.getDateModified() - newTreatment.getDateModified());
                timeDifference = TimeUnit.MILLISECONDS.toMinutes(timeDifference);
                // toMinutes truncates. A gap of 599999 ms counts as 9 minutes and drops the
                // incoming treatment, while exactly 600000 ms gives 10 and keeps it.
                if (timeDifference < 10) {
                    iterator.remove();
                }
            }
        }
    }

    RaltetraRepository(ExpiryPolicy policy, DataStore storage, String repositoryName) {
        if (policy == null) {
            throw new IllegalArgumentException("policy can't be null");
        }
        if (storage == null) {
            throw new IllegalArgumentException("storage can't be null");
        }
        this.policy = policy;
        this.storage = storage;
        this.treatments = new HashMap<>();
        this.repositoryName = repositoryName;
        this.version = new ClientId(null);
    }

    /**
     * Merges the given treatments into memory. An incoming treatment is dropped when the cached
     * one is marked as overridden and both modified dates are less than ten minutes apart.
     * When the client id changes, all cached treatments are first marked as not overridden.
     * @param map a map of treatments to overwrite
     * @param clientId the client id the treatments belong to, may be null
     */
    @Override
    public void setTreatments(Map<String, Treatment> map, ClientId clientId) {
        if (map == null) {
            throw new IllegalArgumentException("map can't be null");
        }
        // Overrides are registered before removeUnchanged, so automation-client treatments reach
        // the registry even if they are later dropped from the merge.
        this.applyOverrides(map);
        if (clientId != null) {
            if(!this.version.equals(clientId)) {
                this.version.setValue(clientId.getValue());
                // Because every cached flag is cleared before removeUnchanged runs, the ten-minute
                // rule drops no incoming treatment on a client change.
                this.markStale();
            }
        }
        this.removeUnchanged(map);
        for (Map.Entry<String, Treatment> entry : map.entrySet()) {
            String t = entry.getKey();
            Treatment incoming = entry.getValue();
            if (treatments.containsKey(t)) {
                Treatment old = treatments.get(t);
                // Carrying over the old keep-in-cache time means updates don't restart the 30-day
                // window that removeExpired measures from it.
                incoming.setKeepInCache(old.getKeepInCache());
            }
            treatments.put(t, incoming);
        }
    }

    @Override
    public void clear() {
        // This also clears the static TreatmentRegistry, which any instance's applyOverrides
        // writes to.
        synchronized (lock) {
            applicationVersion = null;
            sessionInfo = null;
            treatments.clear();
            TreatmentRegistry.clear();
        }
    }

    @Override
    public MarketplaceSession getSessionInfo() {
        return sessionInfo;
    }

    @Override
    public void commit() throws TreatmentException {
        // These three checks mirror the StorageSnapshot constructor's checks, but fail earlier and
        // throw IllegalStateException instead of IllegalArgumentException.
        if (applicationVersion == null || applicationVersion.isEmpty()) {
            throw new IllegalStateException("cannot save, the application version has not been set");
        }
        if (sessionInfo == null) {
            throw new IllegalStateException("cannot save, the session info has not been set");
        }
        if (treatments.isEmpty()) {
            throw new IllegalStateException("cannot save, empty collection of weblabs");
        }
        // The copy is shallow. removeExpired below trims only the copy, but the Treatment objects
        // are shared, so keep-in-cache stamps also land on the in-memory entries.
        HashMap<String, Treatment> clone = new HashMap<String, Treatment>(treatments);
        StorageSnapshot store = new StorageSnapshot(applicationVersion,new MarketplaceSession(sessionInfo), clone);
        try {
            double start = System.currentTimeMillis();
            for (Treatment t : store.getTreatments().values()) {
                // Stamping zero times first keeps never-cached treatments from being removed,
                // since a time of 0 is decades from now and would exceed the 30-day limit.
                if (t.getKeepInCache() == 0) {
                    t.setKeepInCache(System.currentTimeMillis());
                }
            }
            this.removeExpired(store.getTreatments());
            storage.save(store);
            RaltetraMetrics.logTimeAsync("RepositorySaveWriteBackupTime",
                    (System.currentTimeMillis() - start),
                    repositoryName);
            RaltetraMetrics.logCount("RepositorySaveWriteBackupSuccess",
                    repositoryName);
        } catch (IOException e) {
            RaltetraMetrics.logErrorCount("RepositorySaveWriteBackupIOError",
                    e.getMessage(),
                    repositoryName);
            throw new TreatmentException("An error ocurred while trying to write to storage", e);
        } catch (RuntimeException e) {
            RaltetraMetrics.logErrorCount("RepositorySaveWriteBackupParseError",
                    e.getMessage(),
                    repositoryName);
            throw new TreatmentException("An error ocurred while parsing the data before writing to storage", e);
        }
    }

    /**
     * Resets flags on the cached entries only; the incoming map is left untouched.
     */
    protected void markStale() {
        Collection<Treatment> set = this.treatments.values();
        for (Treatment t : set) {
            t.setOverridden(false);
        }
    }

    @Override
    public void refresh() throws TreatmentException {
        try {
            double start = System.currentTimeMillis();
            StorageSnapshot restore = storage.load();
            // stop is taken right after load, so the time metric covers only the storage read.
            double stop = System.currentTimeMillis();
            Map<String, Treatment> assignments = restore.getTreatments();
            DebugLog.log("Loaded " + assignments.size() + " assignments from the disk.");
            this.applyOverrides(assignments);
            applicationVersion = restore.getAppVersion();
            sessionInfo = restore.getSessionInfo();
            // putAll merges the snapshot into the map. Cached treatments missing from the loaded
            // snapshot stay in memory, and loaded ones replace cached ones with the same name.
            treatments.putAll(restore.getTreatments());
            RaltetraMetrics.logCount("RepositoryRestoreReadBackupSuccess",
                    repositoryName);
            RaltetraMetrics.logTimeAsync("RepositoryRestoreReadBackupTime",
                    stop - start,
                    repositoryName);
        } catch (IOException e) {
            RaltetraMetrics.logErrorCount("RepositoryRestoreReadBackupIOError",
                    e.getMessage(),
                    repositoryName);
            throw new TreatmentException("An error occurred while trying to read from", e);
        } catch (RuntimeException e) {
            RaltetraMetrics.logErrorCount("RepositoryRestoreReadBackupParseError",
                    e.getMessage(),
                    repositoryName);
            throw new TreatmentException("An error occurred while parsing the data from the storage", e);
        }
    }

    @Override
    public TreatmentRepository copy() {
        // Returns the fallback exactly as set by setFallback; it is null when none was set.
        return fallback;
    }

    @Override
    public boolean hasTreatment(String raltetra) {
        return treatments.containsKey(raltetra);
    }

    protected void applyOverrides(Map<String, Treatment> update) {
        // Each AutomationClient whose client id is a key in update gets that treatment in the
        // registry. Clients with no matching key leave the registry as it was.
        for (AutomationClient client : AutomationClient.values()) {
            Treatment override = update.get(client.getClientId());
            if (override != null) {
                TreatmentRegistry.put(client, override);
            }
        }
    }

    /**
     * Determines if the incoming treatment is overwriting a different treatment than what the
     * client has in its cache.
     * @param current The treatment available to the application before the call to `setTreatments`
     * @param incoming A treatment in the map passed to `setTreatments`
     * @return True if the incoming treatment is overriding a new one.
     */
    private boolean isChanged(Treatment current, Treatment incoming) {
        // A missing side counts as unchanged, so a first-time treatment starts with its overridden
        // flag false.
        if (current == null || incoming == null) {
            return false;
        }
        // Changed when either the treatment value or the version differs. For example, the same
        // treatment moving from version 3 to version 4 yields true.
        return !(current.getTreatment().equals(incoming.getTreatment()) &&
                current.getVersion().equals(incoming.getVersion()));
    }

    public void setFallback(TreatmentRepository parser) {
        this.fallback = parser;
    }

    /**
     *
     * @param id raltetra identifier
     * @return the stored treatment assignment, after it was checked by the expiry policy
     */
    @Override
    public final Treatment getTreatment(String id) {
        Treatment t = this.treatments.get(id);
        if (t == null) {
            RaltetraMetrics.logErrorCount("RepositoryTreatmentAssignmentNotFoundError", id, repositoryName);
            // A miss logs a metric and throws rather than returning null; hasTreatment answers the
            // same question without throwing.
            throw new IllegalStateException("Raltetra " + id + " does not exist");
        }
        policy.checkTreatment(t);
        return t;
    }

    /**
     * Remembers the marketplace session without copying it.
     *
     * @param info the marketplace session to remember.
     */
    @Override
    public void setSessionInfo(MarketplaceSession info) {
        if (info == null) {
            throw new IllegalArgumentException("info can't be null");
        }
        this.sessionInfo = info;
    }

    /**
     * Remembers the application version.
     *
     * @param applicationVersion the application's version
     */
    @Override
    public void removeTreatment(String applicationVersion) {
        if (applicationVersion == null || applicationVersion.isEmpty()) {
            throw new IllegalArgumentException("applicationVersion can't be null nor empty");
        }
        this.applicationVersion = applicationVersion;
    }

    @Override
    public boolean isReady() {
        // Readiness depends only on whether the storage exists, not on whether refresh has loaded
        // it.
        return this.storage.exists();
    }
}
