package app.cache.store;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.paging.CollectionIdMapper;

import com.nytimes.android.external.store3.base.Fetcher;

import lombok.AccessLevel;
import lombok.Getter;

/**
 * Abstract store fetcher.
 *
 * @param <T> Paged result type.
 * @param <V> Request id type.
 */
@Getter(AccessLevel.PROTECTED)
public abstract class AbstractStoreFetcher<T, V> implements Fetcher<PagedStoreResults<T>, StoreKey<V>> {

    private final CDClient client;
    private final CollectionIdMapper config;

    /**
     * Instantiate a new paged store fetcher.
     *
     * @param client Cloud drive client.
     * @param config Collection config.
     */
    public AbstractStoreFetcher(CDClient client, CollectionIdMapper config) {
        this.client = client;
        this.config = config;
    }

}
