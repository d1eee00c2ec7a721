package app.paging;

import e.o.e_2;

import app.cache.paging.PageKeyedDataFetcherSource;
import app.cache.paging.PageKeyedSourceFactory;

import h.a.u;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Page-keyed source: pages are found by String tokens, starting from the request's nextToken. The
 * offset is not used.
 */
public class SimplePagedDataSource<T, V> implements PagedDataSource<T, V> {
    private final Executor fetchExecutor;
    private final Executor notifyExecutor;
    private final PageKeyedSourceFactory<T, V> dataSource;
    private AtomicInteger activeFetchCount = new AtomicInteger(0);
    private List<InvalidationCallback> invalidationCallbacks = new ArrayList<>();

    public SimplePagedDataSource(final Executor fetchExecutor,
                                 final Executor notifyExecutor,
                                 final PageKeyedSourceFactory<T, V> dataSource) {
        // Every fetch command raises the active count, and every notify command lowers it.
        // Callbacks fire each time the count returns to zero, so this depends on each fetch
        // posting exactly one notify.
        this.fetchExecutor = (command) -> {
            this.activeFetchCount.incrementAndGet();
            fetchExecutor.execute(command);
        };
        this.notifyExecutor = (command) -> {
            notifyExecutor.execute(command);
            // The decrement comes after the hand-off. Callbacks therefore run on the thread that
            // called execute, possibly before the notify command itself has run.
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

    private e.o.g_2<T> createPagedList(PagedDataFetcherRequest<V> request) {
        e_2<String, T> source = this.dataSource.createSource(request.getRequestObject());
        // Only sources of this type receive the token as their key.
        if (source instanceof PageKeyedDataFetcherSource) {
            ((PageKeyedDataFetcherSource)source).setKey(request.getNextToken());
        }

        e.o.g_2.d_2<String, T> list = new e.o.g_2.d_2(source, this.buildConfig());
        list.b(this.fetchExecutor);
        list.a(this.notifyExecutor);
        list.a(request.getNextToken());
        return list.a();
    }

    @Override
    public u<e.o.g_2<T>> fetchPage(PagedDataFetcherRequest<V> request) {
        return u.c(() -> {
            return this.createPagedList(request);
        });
    }

    public e.o.g_2.f_2 buildConfig() {
        e.o.g_2.f_2.a builder = new e.o.g_2.f_2.a();
        builder.b(200);
        builder.a(200);
        builder.c(40);
        return builder.a();
    }
}
