/*
 * Produces a CollectionProvider from a ScreensaverContext and a CDClient by way of
 * ApplicationModule.provideStockPhotosProvider. get() hands the module and both providers to
 * provideInstance. That method resolves them and calls provideCloudStorage, where the module call
 * and the null check happen.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;
import app.account.CollectionProvider;
import app.account.ScreensaverContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the CollectionProvider from ApplicationModule.provideStockPhotosProvider. Nothing here caches
 * it, so every get() calls the module again.
 */
public final class StockPhotosProviderFactory implements Factory<CollectionProvider> {
    private final Provider<CDClient> clientProvider;

    private final Provider<ScreensaverContext> deviceProvider;

    private final ApplicationModule module;

    /**
     * The second parameter fills deviceProvider and the third fills clientProvider. This order
     * must match the ScreensaverContext and CDClient types, and create() passes them in the same
     * order.
     */
    public StockPhotosProviderFactory(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<CDClient> provider2) {
        this.module = appModule;
        this.deviceProvider = provider;
        this.clientProvider = provider2;
    }

    public static StockPhotosProviderFactory create(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<CDClient> provider2) {
        return new StockPhotosProviderFactory(appModule, provider, provider2);
    }

    public static CollectionProvider provideInstance(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<CDClient> provider2) {
        // The ScreensaverContext provider is resolved before the CDClient provider, following
        // Java's left-to-right argument evaluation.
        return provideCloudStorage(appModule, provider.get(), provider2.get());
    }

    /**
     * A null result from the module throws NullPointerException with the message here instead of
     * being returned. The cast only restates the type.
     */
    public static CollectionProvider provideCloudStorage(ApplicationModule appModule, ScreensaverContext screensaverContext, CDClient cDClient) {
        CollectionProvider provideStockPhotosProvider = appModule.provideStockPhotosProvider(screensaverContext, cDClient);
        return (CollectionProvider) Preconditions.checkNotNull(provideStockPhotosProvider, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CollectionProvider get() {
        return provideInstance(this.module, this.deviceProvider, this.clientProvider);
    }
}
