package app.paging;

import h.a.u;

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

    u<e.o.g_2<T>> fetchPage(PagedDataFetcherRequest<V> request);
}
