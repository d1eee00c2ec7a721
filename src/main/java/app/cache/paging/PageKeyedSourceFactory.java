package app.cache.paging;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;

import androidx.paging.PageKeyedDataSource;

import com.nytimes.android.external.store3.base.impl.Store;

/**
 * Data source factory for a paged-based data store.
 *
 * @param <T> Paged result type.
 * @param <V> Request id type.
 */
public class PageKeyedSourceFactory<T, V> implements PageKeyedSourceProvider<T, V> {

    private Store<PagedStoreResults<T>, StoreKey<V>> store;
    private com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore;

    /**
     * Instantiate a new source factory for the view.
     *
     * @param store Paged store.
     */
    public PageKeyedSourceFactory(Store<PagedStoreResults<T>, StoreKey<V>> store) {
        this.store = store;
    }

    /**
     * Each call returns a new source bound to requestObject; with no store it builds a new
     * StoreFetcher for the paged path.
     */
    public PageKeyedDataSource<String, T> createSource(V requestObject) {
        if (this.store == null) {
            return new PageKeyedDataFetcherSource<T, V>(this.pagedStore,
                    requestObject, new StoreFetcher());
        }
        return new PageKeyedDataFetcherSource<T, V>(this.store, requestObject);
    }
}
