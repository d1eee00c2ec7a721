package app.paging;

import app.cache.paging.PositionalDataFetcherSource;
import app.cache.paging.PositionalSourceFactory;

import h.a.u;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Positional source: pages are addressed by the integer offset from the request. nextToken is not
 * used.
 */
public class FactoryPagedDataSource<T, V> implements PagedDataSource<T, V> {
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final PositionalSourceFactory<T, V> dataSource;
    private AtomicInteger activeFetchCount = new AtomicInteger(0);
    private List<InvalidationCallback> invalidationCallbacks = new ArrayList<>();

    public FactoryPagedDataSource(final Executor fetchExecutor,
                                  final Executor notifyExecutor,
                                  final PositionalSourceFactory<T, V> dataSource) {
        // Same counting as SimplePagedDataSource. It increments on each fetch and decrements after
        // each notify, and callbacks run when the count reaches zero.
        this.fetchExecutor = (command) -> {
            this.activeFetchCount.incrementAndGet();
            fetchExecutor.execute(command);
        };
        this.notifyExecutor = (command) -> {
            notifyExecutor.execute(command);
            // Callbacks run on the thread that called execute, possibly before the notify command
            // has run.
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

    private e.o.g_2<T> createPagedList(PagedDataFetcherRequest<V> clientRequest) {
        PositionalDataFetcherSource<T, V> source = this.dataSource.createSource(clientRequest.getRequestObject());
        // The offset goes both to the source and to the list builder, so both start from the same
        // position.
        source.setPosition(clientRequest.getOffset());
        e.o.g_2.d_2<Integer, T> list = new e.o.g_2.d_2(source, this.buildConfig());
        list.b(this.fetchExecutor);
        list.a(this.notifyExecutor);
        list.a(clientRequest.getOffset());
        return list.a();
    }

    @Override
    public u<e.o.g_2<T>> fetchPage(PagedDataFetcherRequest<V> clientRequest) {
        return u.c(() -> {
            return this.createPagedList(clientRequest);
        });
    }

    /**
     * Same values as SimplePagedDataSource.buildConfig, plus a(true).
     */
    public e.o.g_2.f_2 buildConfig() {
        e.o.g_2.f_2.a builder = new e.o.g_2.f_2.a();
        builder.a(true);
        builder.b(200);
        builder.a(200);
        builder.c(40);
        return builder.a();
    }
}
