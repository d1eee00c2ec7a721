package app.paging;

import androidx.paging.PagedList;

import io.reactivex.Single;

/**
 * Source of paged lists of T, each built from a request that carries a V.
 */
public interface PagedDataSource<T, V>
{
    // Called when the count of pending page fetches drops to zero.
    public interface InvalidationCallback
    {
        void onInvalidated();
    }

    Single<PagedList<T>> fetchPage(PagedDataFetcherRequest<V> request);
}
