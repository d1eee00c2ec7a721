/*
 * Supplies the store4 cache of paged MediaItem results keyed by SearchConfiguration. Three
 * providers, for the CDClient, CollectionIdMapper and DeviceIdentity, are held and resolved only
 * inside get(), which then calls CloudModule.provideCachedLoader with the three values in that
 * order. No store is kept here, so every get() repeats the module call. The static methods let
 * callers skip the factory object: one takes providers, the other takes values already resolved.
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

import com.dropbox.android.external.store4.Store;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class CachedLoaderWithOptionsFactory
                implements Factory<Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>>> {
    private final CloudModule module;
    private final Provider<CDClient> clientProvider;
    private final Provider<CollectionIdMapper> holderProvider;
    /**
     * Supplies the DeviceIdentity that reaches the store as its third argument, after the client
     * and the mapper.
     */
    private final Provider<DeviceIdentity> optionsProvider;

    public CachedLoaderWithOptionsFactory(CloudModule module,
                                          Provider<CDClient> clientProvider,
                                          Provider<CollectionIdMapper> holderProvider,
                                          Provider<DeviceIdentity> optionsProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.holderProvider = holderProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>> get() {
        return provideCachedLoader(module, clientProvider, holderProvider, optionsProvider);
    }

    public static CachedLoaderWithOptionsFactory create(CloudModule module,
                                                        Provider<CDClient> clientProvider,
                                                        Provider<CollectionIdMapper> holderProvider,
                                                        Provider<DeviceIdentity> optionsProvider) {
        return new CachedLoaderWithOptionsFactory(module, clientProvider, holderProvider, optionsProvider);
    }

    public static Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>>
    provideCachedLoader(CloudModule instance, Provider<CDClient> clientProvider, Provider<CollectionIdMapper> holderProvider,
                        Provider<DeviceIdentity> optionsProvider) {
        // Each provider's get() runs once per call, in argument order: client, then mapper, then
        // device identity.
        return provideCachedLoaderInstance(instance, clientProvider.get(), holderProvider.get(), optionsProvider.get());
    }

    public static Store<StoreKey<SearchConfiguration>, PagedStoreResults<MediaItem>>
    provideCachedLoaderInstance(CloudModule instance, CDClient client, CollectionIdMapper collectionIdMapper,
                                DeviceIdentity deviceIdentity) {
        // checkNotNull returns the store unchanged when it is non-null and otherwise throws
        // NullPointerException with this message, so callers never receive null.
        return checkNotNull(instance.provideCachedLoader(client, collectionIdMapper, deviceIdentity),
          "Cannot return null from a non-@Nullable @Provides method");
    }
}
