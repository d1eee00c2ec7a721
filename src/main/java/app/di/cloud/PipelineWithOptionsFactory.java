/*
 * Supplies the store3 pipeline of paged MediaItem results keyed by SearchConfiguration, the same
 * store type that LoaderFactory and AltLoaderFactory accept. get() resolves the CDClient,
 * CollectionIdMapper and DeviceIdentity providers and hands the three values to
 * CloudModule.providePipeline, which fetches through CollectionContentsLoader and caches up to 5
 * entries in memory for 2 minutes. Each get() builds a separate Store, so cached entries are not
 * shared between two results of this factory.
 */
package app.di.cloud;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.paging.CollectionIdMapper;
import app.photos.model.MediaItem;
import app.search.collection.DeviceIdentity;
import app.search.collection.SearchConfiguration;

import com.amazon.clouddrive.cdasdk.CDClient;

import dagger.internal.Factory;

import com.nytimes.android.external.store3.base.impl.Store;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class PipelineWithOptionsFactory
                implements Factory<Store<PagedStoreResults<MediaItem>, StoreKey<SearchConfiguration>>> {
    private final CloudModule module;
    private final Provider<CDClient> clientProvider;
    private final Provider<CollectionIdMapper> holderProvider;
    /**
     * Provides the third fetcher input; CachedLoaderWithOptionsFactory takes the same three
     * providers for the store4 cache.
     */
    private final Provider<DeviceIdentity> optionsProvider;

    public PipelineWithOptionsFactory(CloudModule module,
                                      Provider<CDClient> clientProvider,
                                      Provider<CollectionIdMapper> holderProvider,
                                      Provider<DeviceIdentity> optionsProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.holderProvider = holderProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public Store<PagedStoreResults<MediaItem>, StoreKey<SearchConfiguration>> get() {
        return providePipeline(module, clientProvider, holderProvider, optionsProvider);
    }

    public static PipelineWithOptionsFactory create(CloudModule module,
                                                    Provider<CDClient> clientProvider,
                                                    Provider<CollectionIdMapper> holderProvider,
                                                    Provider<DeviceIdentity> optionsProvider) {
        return new PipelineWithOptionsFactory(module, clientProvider, holderProvider, optionsProvider);
    }

    public static Store<PagedStoreResults<MediaItem>, StoreKey<SearchConfiguration>>
    providePipeline(CloudModule instance, Provider<CDClient> clientProvider,
                    Provider<CollectionIdMapper> holderProvider, Provider<DeviceIdentity> optionsProvider) {
        // Providers are dereferenced per call, in the order client, mapper, device identity.
        return providePipelineInstance(instance, clientProvider.get(), holderProvider.get(), optionsProvider.get());
    }

    public static Store<PagedStoreResults<MediaItem>, StoreKey<SearchConfiguration>>
    providePipelineInstance(CloudModule instance, CDClient client, CollectionIdMapper collectionIdMapper,
                            DeviceIdentity deviceIdentity) {
        // A null store from the module is rejected here with a NullPointerException rather than
        // passed on.
        return checkNotNull(instance.providePipeline(client, collectionIdMapper, deviceIdentity),
          "Cannot return null from a non-@Nullable @Provides method");
    }
}
