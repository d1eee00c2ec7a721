package f.a.j.a.registry;

import f.a.j.a.model.Treatment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TreatmentRegistry {

    /**
     * Latest treatment per client; put overwrites it and clear empties it.
     */
    private static final ConcurrentHashMap<AutomationClient, Treatment> treatments = new ConcurrentHashMap<>();
    /**
     * First treatment seen per enabled client; putIfAbsent keeps it, and clear leaves it
     * untouched.
     */
    static final ConcurrentHashMap<AutomationClient, Treatment> persistentTreatments = new ConcurrentHashMap<>();
    private static long lastCollectTime = 0;

    // minimum interval between two collections: 10 mins
    private static final long TREATMENT_CACHE_DURATION_MS = 10 * 60 * 1000;

    /**
     * A null client or treatment throws NullPointerException, since ConcurrentHashMap rejects
     * nulls.
     */
    public static void put(AutomationClient client, Treatment treatment) {

        if (client.isEnabled()) {
            persistentTreatments.putIfAbsent(client, treatment);
        }

        treatments.put(client, treatment);
    }

    /**
     * Retrieves treatments from treatments.
     * <p>
     * The method will only return a non-null value if TREATMENT_CACHE_DURATION_MS
     * has passed since the last collection.
     *
     * @return a list of active, non-locked treatments, or null if it hasn't been long enough since the
     * last collection or no treatment qualifies
     */
    public static synchronized List<Treatment> collectUnlockedTreatments() {
        long currentTime = System.currentTimeMillis();

        // abs makes a clock set back by under 10 minutes also skip collection; the first call
        // passes because lastCollectTime starts at 0.
        if (Math.abs(currentTime - lastCollectTime) < TREATMENT_CACHE_DURATION_MS) {
            return null;
        }

        // Stamped before filtering, so an empty result still starts a new 10-minute wait.
        lastCollectTime = currentTime;

        final Collection<Treatment> entries = treatments.values();
        final List<Treatment> cacheable = new ArrayList<>();

        for (Treatment treatment : entries) {
            if (isCacheable(treatment))
                cacheable.add(treatment);
        }

        return cacheable.isEmpty() ? null : cacheable;
    }

    public static void clear() {
        TreatmentRegistry.treatments.clear();
    }

    private static boolean isCacheable(Treatment treatment) {
        return treatment != null && treatment.isActive() && !treatment.isLocked();
    }

}
