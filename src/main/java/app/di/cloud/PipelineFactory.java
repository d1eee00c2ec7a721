/*
 * Supplies the store3 pipeline of paged CollectionInfo results keyed by photo-collection
 * configuration. get() resolves the CDClient and CollectionIdMapper providers on each call and
 * passes them to CloudModule.provideSimplePipeline, which builds a new Store every time, so no
 * pipeline is shared through this factory. A null from the module becomes a NullPointerException.
 */
package app.di.cloud;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.paging.CollectionIdMapper;
import app.photos.model.CollectionInfo;
import app.photos.store.PhotoCollectionConfiguration;

import com.amazon.clouddrive.cdasdk.CDClient;

import dagger.internal.Factory;

import com.nytimes.android.external.store3.base.impl.Store;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

/**
 * The store3 Store generic order is value first and key second, the reverse of the store4
 * factories in this package.
 */
public final class PipelineFactory implements Factory<Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>>> {
    private final CloudModule module;
    private final Provider<CDClient> clientProvider;
    private final Provider<CollectionIdMapper> holderProvider;

    public PipelineFactory(CloudModule module,
                           Provider<CDClient> clientProvider,
                           Provider<CollectionIdMapper> holderProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.holderProvider = holderProvider;
    }

    @Override
    public Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>>
    get() {
        return providePipeline(module, clientProvider, holderProvider);
    }

    public static PipelineFactory create(CloudModule module,
                                         Provider<CDClient> clientProvider,
                                         Provider<CollectionIdMapper> holderProvider) {
        return new PipelineFactory(module, clientProvider, holderProvider);
    }

    public static Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>>
    providePipeline(CloudModule instance, Provider<CDClient> clientProvider, Provider<CollectionIdMapper> holderProvider) {
        // Java evaluates these arguments left to right, so the client provider is asked before the
        // mapper provider.
        return providePipelineInstance(instance, clientProvider.get(), holderProvider.get());
    }

    public static Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>>
    providePipelineInstance(CloudModule instance, CDClient client, CollectionIdMapper collectionIdMapper) {
        // Calls provideSimplePipeline, the store3 builder, not provideSimpleCachedLoader.
        return checkNotNull(instance.provideSimplePipeline(client, collectionIdMapper),
          "Cannot return null from a non-@Nullable @Provides method");
    }
}
