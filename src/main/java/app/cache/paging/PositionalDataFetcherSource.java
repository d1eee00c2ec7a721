package app.cache.paging;

import com.amazon.clouddrive.cdasdk.CDClientImpl;
import com.amazon.clouddrive.cdasdk.util.Logger;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreFetcher;
import app.cache.store.StoreKey;

import e.o.k_2;

import f.c.a.a.a.i_2;
import f.e.a.a.b.a.j.u;

import java.util.ArrayList;
import java.util.List;

public class PositionalDataFetcherSource<T, V> extends k_2<T> {

    private final Logger logger;
    private final V requestObject;
    private u<PagedStoreResults<T>, StoreKey<V>> store;
    private i_2<StoreKey<V>, PagedStoreResults<T>> pagedStore;
    private StoreFetcher fetcher;

    private int position;

    public PositionalDataFetcherSource(u<PagedStoreResults<T>, StoreKey<V>> store, V requestObject) {
        this.store = store;
        this.requestObject = requestObject;
        this.logger = CDClientImpl.getAppComponent().getLogger();
    }

    /**
     * Fills with nulls so the view keeps its size; for example, 20 requested and 15 returned gives
     * 5 placeholders.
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
    public void a(k_2.d_2 params, k_2.b<T> callback) {
        List<T> data = new ArrayList<>();
        // The initial load starts at the offset given to setPosition and uses the requested size
        // as the limit.
        PagedStoreResults<T> resultsPage = fetchPage(this.position, params.a);
        int loadCount = 0;
        if (resultsPage != null) {
            data.addAll(resultsPage.getItems());
            loadCount = resultsPage.getCount().intValue();
        }

        // The page's count is passed as the total, so an empty result or a failure reports zero
        // items.
        callback.a(data, this.position, loadCount);
    }

    public PositionalDataFetcherSource(i_2<StoreKey<V>, PagedStoreResults<T>> pagedStore,
                                       V requestObject, StoreFetcher fetcher) {
        this.pagedStore = pagedStore;
        this.requestObject = requestObject;
        this.fetcher = fetcher;
        this.logger = CDClientImpl.getAppComponent().getLogger();
    }

    @Override
    public void a(k_2.g_2 params, k_2.e_2<T> callback) {
        PagedStoreResults<T> resultsPage = fetchPage(params.a, params.b);
        if (resultsPage != null) {
            List<T> data = resultsPage.getItems();
            int size = data.size();
            // Short pages are padded to the requested size; longer pages are passed on as they
            // are.
            if (size < params.b) {
                data.addAll(makePlaceholders(params.b - size));
            }

            callback.a(data);
        } else {
            // On failure the whole range is filled with placeholders instead of leaving a gap.
            callback.a(makePlaceholders(params.b));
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
        StoreKey.StoreKeyBuilder builderPositional = StoreKey.builder();
        builderPositional.limit(perPage);
        builderPositional.offset(position);
        builderPositional.requestObject(this.requestObject);
        StoreKey<V> fetchKeyPositional = builderPositional.build();
        try {
            if (store == null) {
                logger.d("PositionalDataFetcherSource", "Fetching data from Store4");
                cached = (PagedStoreResults<T>) fetcher.fetch(pagedStore, fetchKeyPositional).a();
            } else {
                cached = store.get(fetchKeyPositional).a();
            }
        } catch (Exception e) {
            logger.e("PositionalDataFetcherSource",
                    "Unable to request data from store, data may be missing from view", e);
            return null;
        }
        return cached;
    }
}
