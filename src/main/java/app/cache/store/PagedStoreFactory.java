/*
 * Opens Store 4 stores for search result pages and photo collection pages. Each create overload
 * wraps its page fetcher and passes it to open, which turns the fetcher's Rx result into a Store 4
 * Fetcher and bounds the memory cache by memorySize.
 */
package app.cache.store;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.dropbox.android.external.store4.Fetcher;
import com.dropbox.android.external.store4.MemoryPolicy;
import com.dropbox.android.external.store4.Store;
import com.dropbox.android.external.store4.StoreBuilder;

import app.paging.CollectionIdMapper;
import app.photos.model.CollectionInfo;
import app.photos.model.MediaItem;
import app.photos.store.PhotoCollectionConfiguration;
import app.photos.store.PhotoCollectionStoreFetcher;
import app.search.collection.CollectionContentsLoader;
import app.search.collection.DeviceIdentity;
import app.search.collection.SearchConfiguration;

/**
 * Builds Store 4 stores over the same page fetchers as the Store 3 pipelines.
 */
public final class PagedStoreFactory {

    /**
     * Holds only nested types and is never instantiated.
     */
    private PagedStoreFactory() {
    }

    public static final class Impl {

        private Impl() {
        }

        public static Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>> create(
                CDClient client, CollectionIdMapper collectionIdMapper, DeviceIdentity deviceIdentity,
                long expireAfterWriteMinutes, long memorySize) {
            return open(new CollectionContentsLoader(client, collectionIdMapper, deviceIdentity), memorySize);
        }

        public static Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>> create(
                CDClient client, CollectionIdMapper collectionIdMapper,
                long expireAfterWriteMinutes, long memorySize) {
            return open(new PhotoCollectionStoreFetcher(client, collectionIdMapper), memorySize);
        }

        /**
         * Store 4's write expiry takes a Kotlin Duration, which Java cannot pass, so only the
         * memory size is applied.
         */
        private static <T, V> Store<StoreKey<V>, PagedStoreResults<T>> open(
                AbstractStoreFetcher<T, V> fetcher, long memorySize) {
            // The continuation is ignored, and blockingGet holds the thread running the fetch
            // until the page arrives. An error from the fetcher is rethrown there, so it surfaces
            // through the store.
            Fetcher<StoreKey<V>, PagedStoreResults<T>> pageFetcher =
                    Fetcher.Companion.of((key, continuation) -> fetcher.fetch(key).blockingGet());
            // The memory cache keeps at most memorySize entries.
            MemoryPolicy<StoreKey<V>, PagedStoreResults<T>> memoryPolicy =
                    MemoryPolicy.Companion.<StoreKey<V>, PagedStoreResults<T>>builder().setMaxSize(memorySize).build();
            // No source of truth is attached, so a miss in the memory cache always goes to the
            // fetcher.
            return StoreBuilder.Companion.from(pageFetcher).cachePolicy(memoryPolicy).build();
        }
    }
}
