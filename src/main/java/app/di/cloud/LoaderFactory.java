/*
 * Static helper that gets the page-keyed data source of media items from
 * CloudModule.provideLoader, passing both executors and the store3 pipeline through and rejecting
 * a null result with a NullPointerException.
 */
package app.di.cloud;

import app.paging.PagedDataSource;
import app.photos.model.MediaItem;
import app.search.collection.SearchConfiguration;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;

import dagger.internal.Factory;

import com.nytimes.android.external.store3.base.impl.Store;

import java.util.concurrent.Executor;

import static dagger.internal.Preconditions.checkNotNull;

public abstract class LoaderFactory implements Factory<PagedDataSource<MediaItem, SearchConfiguration>> {
    public static PagedDataSource<MediaItem, SearchConfiguration>
    provideLoader(CloudModule module, Executor executor, Executor executor2, Store<PagedStoreResults<MediaItem>,
                  StoreKey<SearchConfiguration>> pipeline) {
        // executor is passed as the module's worker executor and executor2 as its UI executor.
        return checkNotNull(module.provideLoader(executor, executor2, pipeline),
          "Cannot return null from a non-@Nullable @Provides method");
    }
}
