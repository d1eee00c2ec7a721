package app.cache.paging;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;
import app.logging.Logger2;
import userphotos.screensaver.UserPhotosServiceLocator;

import androidx.paging.PageKeyedDataSource;

import com.nytimes.android.external.store3.base.impl.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableMap;
import java.util.TreeMap;

/**
 * Source for fetching data from a paged-based store. This will fetch from the
 * next pages only.
 *
 * @param <T> Paged result type.
 * @param <V> Request id type.
 *
 * @see PagedStoreResults
 **/
public class PageKeyedDataFetcherSource<T, V> extends PageKeyedDataSource<String, T> {

    /**
     * Fetches go through store when it is set, otherwise through fetcher with pagedStore; the
     * constructors set only one of the two.
     */
    private final Logger2 logger;
    private final V requestObject;
    private Store<PagedStoreResults<T>, StoreKey<V>> store;
    private com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore;
    private StoreFetcher fetcher;

    private String key;
    private int loadedCount = 0;
    /**
     * Maps the number of items loaded before each request to the token sent, sorted by that count.
     * A repeated count replaces the earlier token.
     */
    private final NavigableMap<Integer, String> keyHistory = new TreeMap<>();

    public PageKeyedDataFetcherSource(Store<PagedStoreResults<T>, StoreKey<V>> store, V requestObject) {
        this.store = store;
        this.requestObject = requestObject;
        this.logger = UserPhotosServiceLocator.getServices().getLogger();
    }

    /**
     * Set the page key.
     *
     * @param key Initial key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void loadBefore(LoadParams<String> params, LoadCallback<String, T> callback) {
        throw new UnsupportedOperationException(
                "Cannot page back");
    }

    /**
     * Gets the history of requested keys, indexed by the number of items loaded
     * before each request.
     *
     * @return Page history.
     */
    public NavigableMap<Integer, String> getKeyHistory() {
        return this.keyHistory;
    }

    @Override
    public void loadInitial(LoadInitialParams<String> params, LoadInitialCallback<String, T> callback) {
        List<T> data = new ArrayList<>();
        // The first page starts from the key given to setKey and is the only fetch whose errors
        // are rethrown.
        PagedStoreResults<T> resultsPage = fetchPage(this.key, params.requestedLoadSize, true);

        //Handle fetch in case when there is no nextKey in 1st page
        int loadCount = 0;
        String nextKey = null;
        // An empty or missing first page reports zero items and a null next key, so no further
        // pages are requested.
        if ((resultsPage != null) && (resultsPage.getItems() != null) && (!resultsPage.getItems().isEmpty())) {
            data.addAll(resultsPage.getItems());
            nextKey = resultsPage.getNextToken();
            // The total comes from the page's count, not from the item list size.
            loadCount = resultsPage.getCount().intValue();
        }

        loadedCount += loadCount;
        callback.onResult(data, 0, loadCount, null, nextKey);
    }

    public PageKeyedDataFetcherSource(com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore,
                                      V requestObject, StoreFetcher fetcher) {
        this.pagedStore = pagedStore;
        this.requestObject = requestObject;
        this.logger = UserPhotosServiceLocator.getServices().getLogger();
        this.fetcher = fetcher;
    }

    @Override
    public void loadAfter(LoadParams<String> params, LoadCallback<String, T> callback) {
        List<T> data = new ArrayList<>();
        // A failed fetch gives an empty list and a null next key, which ends forward paging.
        PagedStoreResults<T> resultsPage = fetchPage(params.key, params.requestedLoadSize, false);

        //Handle fetch in case when there is no nextKey in last page
        String nextKey = null;
        if (resultsPage != null) {
            data.addAll(resultsPage.getItems());
            nextKey = resultsPage.getNextToken();
        }
        // Counted after fetchPage, so the next history entry is keyed by the items loaded so far.
        loadedCount += data.size();
        callback.onResult(data, nextKey);
    }

    /**
     * Fetch page of paged results.
     *
     * @param key     Key to fetch.
     * @param perPage Number per page
     * @return Results page (paged)
     */
    private PagedStoreResults<T> fetchPage(String key, int perPage, boolean initialLoad) {
        // History is written before the fetch, keyed by the count prior to this request; for
        // example, after pages of 20 and 20, the third token is stored under 40.
        this.key = key;

        keyHistory.put(loadedCount, key);

        PagedStoreResults<T> cached;
        StoreKey.StoreKeyBuilder builderPaged = StoreKey.builder();
        builderPaged.token(key);
        builderPaged.limit(perPage);
        builderPaged.requestObject(this.requestObject);
        StoreKey<V> fetchKeyPaged = builderPaged.build();
        try {
            if (store == null) {
                logger.d("PageKeyedDataFetcherSource", "Fetching data from Store4");
                cached = (PagedStoreResults<T>) fetcher.fetch(pagedStore, fetchKeyPaged).blockingGet();
            } else {
                cached = store.get(fetchKeyPaged).blockingGet();
            }
        } catch (Exception e) {
            logger.e("PageKeyedDataFetcherSource",
                    "Unable to request data from store, data may be missing from view", e);
            // A failure on the first page propagates to the caller; later failures become a null
            // page.
            if (initialLoad) {
                logger.d("PageKeyedDataFetcherSource", "Exception occurred on the initial load - rethrowing exception");
                throw e;
            } else {
                logger.d("PageKeyedDataFetcherSource",
                        "Exception occurred during loadBefore or loadAfter - don't rethrow exception.");
                return null;
            }
        }

        return cached;
    }

}
