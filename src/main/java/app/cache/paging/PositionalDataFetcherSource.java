/*
 * Serves a PositionalDataSource by reading pages synchronously from one of two store back ends,
 * chosen by which constructor built the instance. Both loads go through fetchPage, which turns a
 * start offset and a size into a StoreKey and blocks on the store's result. loadInitial starts at
 * the offset given to setPosition, so that call must come before the initial load. loadRange pads
 * short or failed pages with nulls to the requested size.
 */
package app.cache.paging;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;
import app.logging.Logger2;
import userphotos.screensaver.UserPhotosServiceLocator;

import androidx.paging.PositionalDataSource;

import com.nytimes.android.external.store3.base.impl.Store;

import java.util.ArrayList;
import java.util.List;

public class PositionalDataFetcherSource<T, V> extends PositionalDataSource<T> {

    private final Logger2 logger;
    private final V requestObject;
    /**
     * Set only by the first constructor; while it is null, fetchPage uses fetcher and pagedStore
     * instead.
     */
    private Store<PagedStoreResults<T>, StoreKey<V>> store;
    private com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore;
    private StoreFetcher fetcher;

    /**
     * Start offset for loadInitial; it stays 0 unless setPosition is called first.
     */
    private int position;

    public PositionalDataFetcherSource(Store<PagedStoreResults<T>, StoreKey<V>> store, V requestObject) {
        this.store = store;
        this.requestObject = requestObject;
        this.logger = UserPhotosServiceLocator.getServices().getLogger();
    }

    /**
     * Builds a list of count null entries; a count of 0 gives an empty list.
     */
    private List<T> makePlaceholders(int count) {
        List<T> list = new ArrayList<T>(count);
        for (int i = 0; i < count; ++i) {
            list.add(null);
        }
        return list;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void loadInitial(LoadInitialParams params, LoadInitialCallback<T> callback) {
        List<T> data = new ArrayList<>();
        // Reads from this.position, not from a start position in params.
        PagedStoreResults<T> resultsPage = fetchPage(this.position, params.requestedLoadSize);
        int loadCount = 0;
        if (resultsPage != null) {
            data.addAll(resultsPage.getItems());
            // The total comes from the page's reported count, not from the size of its item list.
            loadCount = resultsPage.getCount().intValue();
        }

        // The total is the start position plus the page's count, so the list ends with this page.
        callback.onResult(data, this.position, this.position + loadCount);
    }

    public PositionalDataFetcherSource(com.dropbox.android.external.store4.Store<StoreKey<V>, PagedStoreResults<T>> pagedStore,
                                       V requestObject, StoreFetcher fetcher) {
        this.pagedStore = pagedStore;
        this.requestObject = requestObject;
        this.fetcher = fetcher;
        this.logger = UserPhotosServiceLocator.getServices().getLogger();
    }

    @Override
    public void loadRange(LoadRangeParams params, LoadRangeCallback<T> callback) {
        PagedStoreResults<T> resultsPage = fetchPage(params.startPosition, params.loadSize);
        if (resultsPage != null) {
            List<T> data = resultsPage.getItems();
            int size = data.size();
            // For example, a loadSize of 20 with 15 items returned appends 5 nulls, so the
            // callback gets exactly 20 entries.
            if (size < params.loadSize) {
                data.addAll(makePlaceholders(params.loadSize - size));
            }

            callback.onResult(data);
        } else {
            // A failed fetch gives loadSize nulls instead of an error.
            callback.onResult(makePlaceholders(params.loadSize));
        }
    }

    /**
     * Fetch page of paged results.
     *
     * @param position Position to fetch.
     * @param perPage  Number per page
     * @return Results page (paged)
     */
    private PagedStoreResults<T> fetchPage(int position, int perPage) {
        PagedStoreResults<T> cached;
        // The key carries an offset and a limit but no token.
        StoreKey.StoreKeyBuilder builderPositional = StoreKey.builder();
        builderPositional.limit(perPage);
        builderPositional.offset(position);
        builderPositional.requestObject(this.requestObject);
        StoreKey<V> fetchKeyPositional = builderPositional.build();
        try {
            // A null store means the Store4 constructor built this source.
            if (store == null) {
                logger.d("PositionalDataFetcherSource", "Fetching data from Store4");
                cached = (PagedStoreResults<T>) fetcher.fetch(pagedStore, fetchKeyPositional).blockingGet();
            } else {
                cached = store.get(fetchKeyPositional).blockingGet();
            }
        } catch (Exception e) {
            logger.e("PositionalDataFetcherSource",
                    "Unable to request data from store, data may be missing from view", e);
            // Errors are logged and swallowed for both initial and range loads, and callers read
            // null as a missing page.
            return null;
        }
        return cached;
    }
}
