package app.cache.paging;

import com.amazon.clouddrive.cdasdk.CDClientImpl;
import com.amazon.clouddrive.cdasdk.util.Logger;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;

import f.c.a.a.a.i_2;
import f.e.a.a.b.a.j.u;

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
public class PageKeyedDataFetcherSource<T, V> extends e.o.e_2<String, T> {

    /**
     * Fetches go through store when it is set, otherwise through fetcher with pagedStore; the
     * constructors set only one of the two.
     */
    private final Logger logger;
    private final V requestObject;
    private u<PagedStoreResults<T>, StoreKey<V>> store;
    private i_2<StoreKey<V>, PagedStoreResults<T>> pagedStore;
    private StoreFetcher fetcher;

    private String key;
    private int loadedCount = 0;
    /**
     * Maps the number of items loaded before each request to the token sent, sorted by that count.
     * A repeated count replaces the earlier token.
     */
    private final NavigableMap<Integer, String> keyHistory = new TreeMap<>();

    public PageKeyedDataFetcherSource(u<PagedStoreResults<T>, StoreKey<V>> store, V requestObject) {
        this.store = store;
        this.requestObject = requestObject;
        this.logger = CDClientImpl.getAppComponent().getLogger();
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
    public void b(e.o.e_2.f_2<String> params, e.o.e_2.a<String, T> callback) {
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
    public void a(e.o.e_2.e_3<String> params, e.o.e_2.c_2<String, T> callback) {
        List<T> data = new ArrayList<>();
        // The first page starts from the key given to setKey and is the only fetch whose errors
        // are rethrown.
        PagedStoreResults<T> resultsPage = fetchPage(this.key, params.a, true);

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
        callback.a(data, 0, loadCount, null, nextKey);
    }

    public PageKeyedDataFetcherSource(i_2<StoreKey<V>, PagedStoreResults<T>> pagedStore,
                                      V requestObject, StoreFetcher fetcher) {
        this.pagedStore = pagedStore;
        this.requestObject = requestObject;
        this.logger = CDClientImpl.getAppComponent().getLogger();
        this.fetcher = fetcher;
    }

    @Override
    public void a(e.o.e_2.f_2<String> params, e.o.e_2.a<String, T> callback) {
        List<T> data = new ArrayList<>();
        // A failed fetch gives an empty list and a null next key, which ends forward paging.
        PagedStoreResults<T> resultsPage = fetchPage(params.a, params.b, false);

        //Handle fetch in case when there is no nextKey in last page
        String nextKey = null;
        if (resultsPage != null) {
            data.addAll(resultsPage.getItems());
            nextKey = resultsPage.getNextToken();
        }
        // Counted after fetchPage, so the next history entry is keyed by the items loaded so far.
        loadedCount += data.size();
        callback.a(data, nextKey);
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
                cached = (PagedStoreResults<T>) fetcher.fetch(pagedStore, fetchKeyPaged).a();
            } else {
                cached = store.get(fetchKeyPaged).a();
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
