package app.raltetra.assignment;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V> extends LinkedHashMap<K, V> {
    private int maxSize;

    /**
     * Constructor.
     * @param initialCapacity Initial capacity of this cache.
     * @param maxCacheSize Most entries the cache keeps; the eldest is removed beyond it.
     */
    public LruCache2(int initialCapacity, int maxCacheSize) {
        // The access-order flag set to true makes a get count as use, so eviction drops the least
        // recently accessed entry.
        super(initialCapacity, 0.75f, true);
        this.maxSize = maxCacheSize;
    }

    public LruCache2(int maxCacheSize) {
        this(32, maxCacheSize);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Evicts once size exceeds maxSize, so at most maxSize entries remain (500 for 500).
        // With a limit of 1 the map keeps the most recent entry.
        return this.size() > this.maxSize;
    }
}
