package app.raltetra.assignment;

import f.a.j.a.model.ClientId;
import f.a.j.a.model.MarketplaceSession;
import f.a.j.a.model.Treatment;

import java.util.Calendar;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * AssignmentCache is used to cache that one has made an assignment service call for a treatment.
 */
public class AssignmentCache {

    /**
     * 60 * 1000 ms = 60 seconds.
     */
    private static final int DEFAULT_TTL = 60 * 1000;   // ms

    private int ttlMillis;
    private Map<String, Long> entries = null;

    /**
     *
     * @param raltetraClientIdentifier A unique identifier that should be passed in by the client to
     *                               identify themselves.
     */
    public AssignmentCache(String raltetraClientIdentifier) {
        this(raltetraClientIdentifier, DEFAULT_TTL);
    }

    /**
     *
     * @param raltetraClientIdentifier A unique identifier that should be passed in by the client to
     *                               identify themselves.
     * @param ttlMillis The time-to-live of an assignment call for the session. (expires after this time elapses)
     */
    protected AssignmentCache(final String raltetraClientIdentifier, int ttlMillis) {
        if (raltetraClientIdentifier == null || raltetraClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("raltetraClientIdentifier can't be null nor empty");
        }
        this.ttlMillis = ttlMillis;
        this.ttlMillis = ttlMillis;
        // The map must be synchronized because LinkedHashMap in access order changes its structure
        // even on get. The limit of 500 keeps at most 500 keys.
        this.entries = Collections.synchronizedMap(
                new LruCache2<String, Long>(500));
    }

    /**
     * Returns true if the given timestamp is further away from now than the ttl.
     */
    private boolean isExpired(final Long timestamp) {
        // Math.abs also treats timestamps in the future as expired once they are more than ttl
        // away. With a ttl of 60000, a gap of exactly 60000 ms is still fresh and 60001 ms has
        // expired.
        return Math.abs(timestamp - Calendar.getInstance().getTimeInMillis()) > ttlMillis;
    }

    /**
     * Creates a lookup key out of the marketplace session, client id, and treatment.
     */
    private String buildKey(MarketplaceSession marketplaceSession, ClientId clientId, Treatment treatment) {
        // A null session or client id adds an empty string. A null treatment throws
        // NullPointerException. The treatment value is part of the key, so a different treatment
        // for the same raltetra gets its own entry.
        return (new StringBuilder())
                .append(marketplaceSession == null ? "" : marketplaceSession.getSession())
                .append(clientId != null && clientId.getValue() != null ? clientId.getValue() : "")
                .append(treatment.getRaltetraName())
                .append(treatment.getTreatment())
                .toString();
    }

    /**
     * Returns true if a recent assignment for the Treatment object was made on this session.
     * If an assignment has not been made or the ttl is expired, will return false.
     */
    public boolean isCached(final MarketplaceSession marketplaceSession,
                            final ClientId clientId,
                            final Treatment treatment) {
        final String key = buildKey(marketplaceSession, clientId, treatment);
        // Expired entries are not removed here. Only LRU eviction or a new store replaces them.
        Long timestamp = entries.get(key);
        if (timestamp == null) {
            return false;
        }
        return (!isExpired(timestamp));
    }

    @Override
    public String toString() {
        final StringBuilder cacheState = new StringBuilder();
        // Synchronize on the map while we're enumerating here.
        synchronized (entries) {
            Set<String> keys = entries.keySet();

            if (keys.isEmpty()) {
                return "Empty map";
            }

            for (String key : keys) {
                cacheState.append(key);
                cacheState.append(" ");
            }
        }
        return cacheState.toString();
    }

    /**
     * Store in the cache that an assignment call has been made for the Treatment object.
     */
    public void store(final MarketplaceSession marketplaceSession,
                      final ClientId clientId,
                      final Treatment treatment) {
        final String key = buildKey(marketplaceSession, clientId, treatment);
        // Storing again overwrites the timestamp, which restarts the ttl for that key.
        entries.put(key, Calendar.getInstance().getTimeInMillis());
    }
}
