/*
 * Tracks the wanted state of image files and passes it to the image cache when the manager is
 * enabled. updateImageState is the core: it skips Available files already held in a 100-entry LRU
 * set, indexes identifiers by download filename, and stores the state in a pending map while
 * disabled. When enabled, it looks the image up, or queues it behind a registration listener while
 * its filename is registered. Cache transactions wrap batches of updates and do nothing while
 * disabled.
 */
package app.image;

import android.util.Log;
import android.util.LruCache;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.ISicsCache;
import com.amazon.sics.ISicsImage;
import com.amazon.sics.ISicsObserver;
import com.amazon.sics.SicsException;
import com.amazon.sics.SicsImageState;
import com.amazon.tv.util.ImageUrlBuilder;
import com.amazon.tv.util.Priority;
import com.amazon.tv.util.RegistrationManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ImageManager implements ISicsObserver {

    private static final String TAG = ImageManager.class.getSimpleName();
    private static ImageManager instance;

    static {
        TimeUnit.SECONDS.toMillis(30L);
        ImageUrlBuilder.buildImageUrl(1930, 200, false);
        ImageUrlBuilder.buildImageUrl(2048, 380, false);
        ImageUrlBuilder.buildImageUrl(219, 351, false);
    }

    /**
     * Kinds of image use; the numeric id is accepted but not stored.
     */
    public enum ImageCategory {
        NONE(0),
        FOR_CAROUSEL(1),
        FOR_CAROUSEL_SCALED(2),
        FOR_CAROUSEL_COLLAGE(3),
        FOR_CAROUSEL_PERSON(4),
        FOR_BACKGROUND(5),
        FOR_BANNER(6),
        FOR_TALL_BANNER(7);

        ImageCategory(int id) {
        }
    }

    private class ImagePrefetcher {
        public IFileIdentifier prefetchCategory(String category, ImageCategory assetType) {
            throw null;
        }
    }

    private static class ImageHandle {

    }

    private class ImageLookup {
        public ImageHandle find(IFileIdentifier identifier) {
            throw null;
        }
    }

    /**
     * Set of identifiers capped at 100 entries, with the least recently used evicted past that.
     * contains calls get, which also refreshes the entry's recency.
     */
    private class ImageLruCache extends LruCache<IFileIdentifier, Boolean> {
        protected ImageLruCache() {
            super(100);
        }

        public boolean contains(IFileIdentifier identifier) {
            return get(identifier) != null;
        }
    }

    private ImageLookup lookup;
    private ImageLruCache lruCache = new ImageLruCache();
    private ImagePrefetcher prefetcher;

    /**
     * Latest state per identifier, kept while the manager is disabled.
     */
    private Map<IFileIdentifier, CacheEntry> entries = new HashMap<>();
    /**
     * Reverse index from download filename to identifier, filled for Available and Downloaded
     * states.
     */
    private Map<String, IFileIdentifier> identifiersByFilename = new HashMap<>();

    private ISicsCache sicsCache;
    private boolean enabled;

    private RegistrationManager registry;
    /**
     * State waiting on a filename's registration, keyed by filename, with one listener
     * registration per filename.
     */
    private Map<String, CacheEntry> filenameEntries = new HashMap<>();

    /**
     * Latest requested state and priority; later updates overwrite the fields in place.
     */
    private static class CacheEntry {

        CacheEntry(SicsImageState state, Priority priority) {
            this.state = state;
            this.priority = priority;
        }

        public SicsImageState state;
        public Priority priority;
    }

    private RegistrationManager.RegistrationListener registryListener;

    /**
     * Returns null for a null id, while disabled, or when the cache throws; the exception is
     * logged, not rethrown.
     */
    public ISicsImage getSicsImage(IFileIdentifier fileId) {
        if (fileId == null || !enabled) {
            return null;
        }
        try {
            return this.sicsCache.get(fileId);
        } catch (SicsException exception) {
            Log.w(TAG, "Sics exception in ImageManager.getSicsImage", exception);
            return null;
        }
    }

    public void loadImage(IFileIdentifier fileId, ImageCallback callback) {
        ImageHandle handle = lookup.find(fileId);
    }

    /**
     * Marks a file as wanted at high priority, going through the LRU check.
     */
    public void setAvailable(IFileIdentifier fileId) {
        setImageState(fileId, SicsImageState.Available, Priority.HIGH);
    }

    public IFileIdentifier requestCategoryImage(String category, ImageCategory assetType) {
        return prefetcher.prefetchCategory(category, assetType);
    }

    /**
     * Pairs with commitTransaction around a batch. Failures are logged and swallowed, so after a
     * failed start the batch updates and the commit still run.
     */
    public void beginTransaction(String name) {
        if (!enabled) {
            return;
        }

        try {
            this.sicsCache.startTransaction(name);
        } catch (SicsException exception) {
            Log.w(TAG, "Sics exception in ImageManager.startTransaction", exception);
        }
    }

    public void commitTransaction() {
        if (!enabled) {
            return;
        }

        try {
            this.sicsCache.commitTransaction();
        } catch (SicsException exception) {
            Log.w(TAG, "Sics exception in ImageManager.commitTransaction", exception);
        }
    }

    public void requestImage(IFileIdentifier fileId, ImageCallback observer) {
        lookup.find(fileId);
    }

    /**
     * Public entry that always consults the LRU; only the private method exposes the useCache
     * switch.
     */
    public void setImageState(IFileIdentifier fileId, SicsImageState state, Priority priority) {
        updateImageState(fileId, state, priority, true);
    }

    private void updateImageState(IFileIdentifier fileId, SicsImageState state, Priority priority,
                                  boolean useCache) {
        if (fileId == null)
            return;

        // Only the Available state is short-circuited; Downloaded and other states always go
        // through.
        if (useCache && state == SicsImageState.Available && lruCache.contains(fileId))
            return;

        if (state == SicsImageState.Available || state == SicsImageState.Downloaded) {
            identifiersByFilename.put(fileId.getDlFilename(), fileId);
        }

        // Disabled: keeps only the newest state per identifier. For example, Available then
        // Downloaded leaves one entry holding Downloaded.
        if (!enabled) {
            CacheEntry configuredState = entries.get(fileId);
            if (configuredState == null) {
                entries.put(fileId, new CacheEntry(state, priority));
            } else {
                configuredState.state = state;
                configuredState.priority = priority;
            }
        } else {
            getSicsImage(fileId);

            String filename = fileId.getFilename();
            RegistrationManager.RegistrationState registrationState = registry.getRegistrationState(filename);
            // Unregistered or ready filenames are looked up now, and registered ones wait for the
            // registry listener. Any other registration state drops the update.
            if (registrationState == RegistrationManager.RegistrationState.UNREGISTERED || registrationState == RegistrationManager.RegistrationState.READY) {
                lookup.find(fileId);
            } else if (registrationState == RegistrationManager.RegistrationState.REGISTERED) {
                CacheEntry pendingState = filenameEntries.get(filename);
                // The first update for a filename adds the listener, and later ones only refresh
                // the queued state, so the listener is registered once per pending filename.
                if (pendingState == null) {
                    filenameEntries.put(filename, new CacheEntry(state, priority));
                    registry.registerListener(filename, registryListener);
                } else {
                    pendingState.state = state;
                    pendingState.priority = priority;
                }
            }
        }
    }

    /**
     * Returns the static field as is, with no lazy creation.
     */
    public static ImageManager getInstance() {
        return instance;
    }

}
