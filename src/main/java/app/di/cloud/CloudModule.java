/*
 * Builds the cloud media paging stack: a CDClient feeds a fetcher, the fetcher feeds a store, and
 * a paged data source reads that store using a worker and a UI executor. Two store generations
 * appear: store3 pipelines assembled here with an in-memory policy, and store4 caches obtained
 * from PagedStoreFactory. The module has no fields, so calls share only what callers pass in, such
 * as one CollectionIdMapper.
 */
package app.di.cloud;

import app.cache.paging.PageKeyedSourceFactory;
import app.cache.paging.PositionalSourceFactory;
import app.cache.store.PagedStoreFactory;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.paging.CollectionIdMapper;
import app.paging.FactoryPagedDataSource;
import app.paging.PagedDataSource;
import app.paging.SimplePagedDataSource;
import app.photos.model.CollectionInfo;
import app.photos.model.MediaItem;
import app.photos.store.PhotoCollectionConfiguration;
import app.photos.store.PhotoCollectionStoreFetcher;
import app.search.collection.CollectionContentsLoader;
import app.search.collection.DeviceIdentity;
import app.search.collection.SearchConfiguration;

import com.amazon.clouddrive.cdasdk.CDClient;

import com.nytimes.android.external.store3.base.impl.MemoryPolicy;
import com.nytimes.android.external.store3.base.impl.RealStoreBuilder;
import com.nytimes.android.external.store3.base.impl.Store;
import com.nytimes.android.external.store3.base.impl.StoreBuilder;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class CloudModule {
    PagedDataSource<MediaItem, SearchConfiguration> provideLoader(Executor workerExecutor,
                                                                  Executor uiExecutor,
                                                                  Store<PagedStoreResults<MediaItem>,
                                                                    StoreKey<SearchConfiguration>> pipeline) {
        // Wraps the pipeline in a page-keyed source factory; provideAltLoader takes the same
        // inputs but pairs a PositionalSourceFactory with FactoryPagedDataSource instead.
        return new SimplePagedDataSource<>(workerExecutor, uiExecutor, new PageKeyedSourceFactory<>(pipeline));
    }

    PagedDataSource<MediaItem, SearchConfiguration> provideAltLoader(Executor workerExecutor,
                                                                     Executor uiExecutor,
                                                                     Store<PagedStoreResults<MediaItem>,
                                                                       StoreKey<SearchConfiguration>> pipeline) {
        return new FactoryPagedDataSource<>(workerExecutor, uiExecutor, new PositionalSourceFactory<>(pipeline));
    }

    Store<PagedStoreResults<MediaItem>, StoreKey<SearchConfiguration>> providePipeline(CDClient client,
                                                                     CollectionIdMapper collectionIdMapper,
                                                                     DeviceIdentity deviceIdentity) {
        RealStoreBuilder pipelineBuilder = StoreBuilder.key();
        pipelineBuilder.fetcher(new CollectionContentsLoader(client, collectionIdMapper, deviceIdentity));
        // in-memory cache policy, timed in minutes
        MemoryPolicy.MemoryPolicyBuilder cacheBuilder = MemoryPolicy.builder();
        // Entries expire 2 minutes after they are written, so a repeat request within that window
        // can be answered from memory.
        cacheBuilder.setExpireAfterWrite(2L);
        cacheBuilder.setExpireAfterTimeUnit(TimeUnit.MINUTES);
        // Caps the memory cache at 5 entries; with one entry per StoreKey, at most five search
        // configurations stay cached at once.
        cacheBuilder.setMemorySize(5L);
        pipelineBuilder.memoryPolicy(cacheBuilder.build());
        return pipelineBuilder.open();
    }

    com.dropbox.android.external.store4.Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>>
    provideCachedLoader(CDClient client, CollectionIdMapper collectionIdMapper, DeviceIdentity deviceIdentity) {
        // Builds the store4 equivalent through PagedStoreFactory, passing 2 and 5, the same
        // figures the store3 pipelines use for expiry minutes and memory size.
        return PagedStoreFactory.Impl.create(client, collectionIdMapper, deviceIdentity, 2L, 5L);
    }

    com.dropbox.android.external.store4.Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>>
    provideSimpleCachedLoader(CDClient client, CollectionIdMapper collectionIdMapper) {
        return PagedStoreFactory.Impl.create(client, collectionIdMapper, 2L, 5L);
    }

    Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>> provideSimplePipeline(CDClient client, CollectionIdMapper collectionIdMapper) {
        RealStoreBuilder pipelineBuilder = StoreBuilder.key();
        // Mirrors providePipeline step for step, except that the fetcher is
        // PhotoCollectionStoreFetcher and needs no DeviceIdentity; the same 2-minute expiry and
        // size 5 apply.
        pipelineBuilder.fetcher(new PhotoCollectionStoreFetcher(client, collectionIdMapper));
        // in-memory cache policy, timed in minutes
        MemoryPolicy.MemoryPolicyBuilder cacheBuilder = MemoryPolicy.builder();
        cacheBuilder.setExpireAfterWrite(2L);
        cacheBuilder.setExpireAfterTimeUnit(TimeUnit.MINUTES);
        cacheBuilder.setMemorySize(5L);
        pipelineBuilder.memoryPolicy(cacheBuilder.build());
        return pipelineBuilder.open();
    }

    CollectionIdMapper provideHolder() {
        // Returns a new mapper on each call; stores share one only if callers pass them the same
        // instance.
        return new CollectionIdMapper();
    }
}
