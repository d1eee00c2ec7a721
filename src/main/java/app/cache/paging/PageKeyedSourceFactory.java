package app.cache.paging;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;

import f.c.a.a.a.i_2;
import f.e.a.a.b.a.j.u;

/**
 * Data source factory for a paged-based data store.
 *
 * @param <T> Paged result type.
 * @param <V> Request id type.
 */
public class PageKeyedSourceFactory<T, V> implements PageKeyedSourceProvider<T, V> {

    private u<PagedStoreResults<T>, StoreKey<V>> store;
    private i_2<StoreKey<V>, PagedStoreResults<T>> pagedStore;

    /**
     * Instantiate a new source factory for the view.
     *
     * @param store Paged store.
     */
    public PageKeyedSourceFactory(u<PagedStoreResults<T>, StoreKey<V>> store) {
        this.store = store;
    }

    /**
     * Each call returns a new source bound to requestObject; with no store it builds a new
     * StoreFetcher for the paged path.
     */
    public e.o.e_2<String, T> createSource(V requestObject) {
        if (this.store == null) {
            return new PageKeyedDataFetcherSource<T, V>(this.pagedStore,
                    requestObject, new StoreFetcher());
        }
        return new PageKeyedDataFetcherSource<T, V>(this.store, requestObject);
    }
}
