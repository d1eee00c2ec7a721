package app.cache.paging;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;

import com.nytimes.android.external.store3.base.impl.Store;

/**
 * Data source factory for a positional based data store.
 *
 * @param <T> Paged result type.
 * @param <V> Request id type.
 */
public class PositionalSourceFactory<T, V> implements PositionalSourceProvider<T, V> {

    private Store<PagedStoreResults<T>, StoreKey<V>> store;
    private com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore;

    /**
     * Instantiate a new source factory for the view.
     *
     * @param store Paged store.
     */
    public PositionalSourceFactory(Store<PagedStoreResults<T>, StoreKey<V>> store) {
        this.store = store;
    }

    /**
     * Each call returns a new source bound to requestObject; with no store it builds a new
     * StoreFetcher for the paged path.
     */
    public PositionalDataFetcherSource<T, V> createSource(V requestObject) {
        if (this.store == null) {
            return new PositionalDataFetcherSource<T, V>(this.pagedStore, requestObject,
                    new StoreFetcher());
        }
        return new PositionalDataFetcherSource<T, V>(this.store, requestObject);
    }
}
