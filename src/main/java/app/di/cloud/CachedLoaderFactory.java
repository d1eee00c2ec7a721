/*
 * Supplies the store4 cache of paged CollectionInfo results keyed by photo-collection
 * configuration. get() reads the CDClient and CollectionIdMapper from their providers at that
 * moment and hands them to CloudModule.provideSimpleCachedLoader. The factory keeps no built
 * store, so each get() repeats the module call. A null from the module becomes a
 * NullPointerException carrying the message below.
 */
package app.di.cloud;

import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;
import app.paging.CollectionIdMapper;
import app.photos.model.CollectionInfo;
import app.photos.store.PhotoCollectionConfiguration;

import com.amazon.clouddrive.cdasdk.CDClient;

import dagger.internal.Factory;

import com.dropbox.android.external.store4.Store;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class CachedLoaderFactory
        implements Factory<Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>>> {
    private final CloudModule module;
    private final Provider<CDClient> clientProvider;
    private final Provider<CollectionIdMapper> holderProvider;

    public CachedLoaderFactory(CloudModule module,
                               Provider<CDClient> clientProvider,
                               Provider<CollectionIdMapper> holderProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.holderProvider = holderProvider;
    }

    @Override
    public Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>>
    get() {
        return provideCachedLoader(module, clientProvider, holderProvider);
    }

    public static CachedLoaderFactory create(CloudModule module,
                                             Provider<CDClient> clientProvider,
                                             Provider<CollectionIdMapper> holderProvider) {
        return new CachedLoaderFactory(module, clientProvider, holderProvider);
    }

    public static Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>>
    provideCachedLoader(CloudModule instance, Provider<CDClient> clientProvider,
                        Provider<CollectionIdMapper> holderProvider) {
        // Providers are dereferenced here, not in the constructor, so the client and mapper are
        // obtained only when a store is requested.
        return proxyProvideCachedLoader(instance, clientProvider.get(), holderProvider.get());
    }

    public static Store<StoreKey<PhotoCollectionConfiguration>, PagedStoreResults<CollectionInfo>>
    proxyProvideCachedLoader(CloudModule instance, CDClient client, CollectionIdMapper collectionIdMapper) {
        // Unlike CloudModule's store3 pipelines, this store4 type lists the key first and the
        // value second.
        return checkNotNull(instance.provideSimpleCachedLoader(client, collectionIdMapper),
          "Cannot return null from a non-@Nullable @Provides method");
    }
}
