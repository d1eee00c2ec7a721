/*
 * Serves PagedDataFetcherRequests by building an androidx PagedList over a positional source that
 * the factory creates from the request object, starting at the request's offset. The list is built
 * inside Single.fromCallable, so the factory runs on each subscription, on whatever scheduler the
 * caller picks. Both executors given to the list are wrapped to count work: each fetch task posted
 * raises activeFetchCount, each notify task posted lowers it, and when it falls back to zero every
 * registered InvalidationCallback is called.
 */
package app.paging;

import app.cache.paging.PositionalDataFetcherSource;
import app.cache.paging.PositionalSourceFactory;

import androidx.paging.PagedList;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class FactoryPagedDataSource<T, V> implements PagedDataSource<T, V> {
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final PositionalSourceFactory<T, V> dataSource;
    private AtomicInteger activeFetchCount = new AtomicInteger(0);
    private List<InvalidationCallback> invalidationCallbacks = new ArrayList<>();

    public FactoryPagedDataSource(final Executor fetchExecutor,
                                  final Executor notifyExecutor,
                                  final PositionalSourceFactory<T, V> dataSource) {
        // The count stays balanced only while every fetch post is matched by exactly one notify
        // post; unmatched posts leave it away from zero.
        this.fetchExecutor = (command) -> {
            this.activeFetchCount.incrementAndGet();
            fetchExecutor.execute(command);
        };
        this.notifyExecutor = (command) -> {
            notifyExecutor.execute(command);
            // Callbacks run on the thread that posts the notify task, right after the task is
            // queued, not inside the notify executor.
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

    private PagedList<T> createPagedList(PagedDataFetcherRequest<V> clientRequest) {
        PositionalDataFetcherSource<T, V> source = this.dataSource.createSource(clientRequest.getRequestObject());
        // The offset is both set on the source and passed as the initial key, so the first load
        // starts at that position.
        source.setPosition(clientRequest.getOffset());
        PagedList.Builder<Integer, T> list = new PagedList.Builder(source, this.buildConfig());
        list.setFetchExecutor(this.fetchExecutor);
        list.setNotifyExecutor(this.notifyExecutor);
        list.setInitialKey(clientRequest.getOffset());
        return list.build();
    }

    @Override
    public Single<PagedList<T>> fetchPage(PagedDataFetcherRequest<V> clientRequest) {
        return Single.fromCallable(() -> {
            return this.createPagedList(clientRequest);
        });
    }

    /**
     * Placeholders make the list report the source's full count, with nulls for unloaded rows;
     * pages hold 200 items, and the next one loads when access comes within 40 items of a loaded
     * edge.
     */
    public PagedList.Config buildConfig() {
        PagedList.Config.Builder builder = new PagedList.Config.Builder();
        builder.setEnablePlaceholders(true);
        builder.setPageSize(200);
        builder.setInitialLoadSizeHint(200);
        builder.setPrefetchDistance(40);
        return builder.build();
    }
}
