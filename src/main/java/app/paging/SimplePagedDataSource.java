/*
 * Works like FactoryPagedDataSource but over a page-keyed source: each request's object goes to
 * the factory, and the request's nextToken, not its offset, says where paging starts. Lists are
 * built inside Single.fromCallable. The fetch and notify executors are wrapped so that
 * activeFetchCount rises per fetch task and falls per notify task, and every InvalidationCallback
 * runs when the count returns to zero.
 */
package app.paging;

import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import app.cache.paging.PageKeyedDataFetcherSource;
import app.cache.paging.PageKeyedSourceFactory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class SimplePagedDataSource<T, V> implements PagedDataSource<T, V> {
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final PageKeyedSourceFactory<T, V> dataSource;
    private AtomicInteger activeFetchCount = new AtomicInteger(0);
    private List<InvalidationCallback> invalidationCallbacks = new ArrayList<>();

    public SimplePagedDataSource(final Executor fetchExecutor,
                                 final Executor notifyExecutor,
                                 final PageKeyedSourceFactory<T, V> dataSource) {
        this.fetchExecutor = (command) -> {
            this.activeFetchCount.incrementAndGet();
            fetchExecutor.execute(command);
        };
        this.notifyExecutor = (command) -> {
            notifyExecutor.execute(command);
            // As in FactoryPagedDataSource, callbacks run on the posting thread right after
            // queueing, and the count stays balanced only while fetch and notify posts pair one
            // for one.
            if (this.activeFetchCount.decrementAndGet() == 0) {
                Iterator iterator = this.invalidationCallbacks.iterator();

                while(iterator.hasNext()) {
                    InvalidationCallback invalidationCallback = (InvalidationCallback)iterator.next();
                    invalidationCallback.onInvalidated();
                }
            }

        };
        this.dataSource = dataSource;
    }

    private PagedList<T> createPagedList(PagedDataFetcherRequest<V> request) {
        PageKeyedDataSource<String, T> source = this.dataSource.createSource(request.getRequestObject());
        // PageKeyedDataSource's initial load parameters carry no key, so the token reaches the
        // source only through setKey.
        if (source instanceof PageKeyedDataFetcherSource) {
            ((PageKeyedDataFetcherSource)source).setKey(request.getNextToken());
        }

        PagedList.Builder<String, T> list = new PagedList.Builder(source, this.buildConfig());
        list.setFetchExecutor(this.fetchExecutor);
        list.setNotifyExecutor(this.notifyExecutor);
        list.setInitialKey(request.getNextToken());
        return list.build();
    }

    @Override
    public Single<PagedList<T>> fetchPage(PagedDataFetcherRequest<V> request) {
        return Single.fromCallable(() -> {
            return this.createPagedList(request);
        });
    }

    /**
     * Differs from FactoryPagedDataSource only in not calling setEnablePlaceholders, which leaves
     * the builder's default; pages are 200 items with a 40-item prefetch distance.
     */
    public PagedList.Config buildConfig() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setPageSize(200);
        builder.setInitialLoadSizeHint(200);
        builder.setPrefetchDistance(40);
        return builder.build();
    }
}
