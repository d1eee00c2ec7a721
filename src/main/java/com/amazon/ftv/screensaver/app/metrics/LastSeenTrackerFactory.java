/*
 * Obtains a CollectionsBundle from ApplicationModule.provideLastSeenTracker and refuses to hand
 * out null. get() passes the stored module and provider to proxyProvide, which resolves the
 * CollectionIds. proxyProvide then calls providePairedDevice, which makes the module call and
 * checks the value before returning it.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.CollectionsBundle;

import app.time.CollectionIds;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the CollectionsBundle from ApplicationModule.provideLastSeenTracker. The CollectionIds argument
 * is resolved anew on every get().
 */
public final class LastSeenTrackerFactory implements Factory<CollectionsBundle> {
    /**
     * Holds the ApplicationModule passed to the constructor, despite the field name; every get()
     * calls provideLastSeenTracker on it.
     */
    private final ApplicationModule component;
    private final Provider<CollectionIds> sourceProvider;

    public LastSeenTrackerFactory(ApplicationModule appModule, Provider<CollectionIds> sourceProvider) {
        this.component = appModule;
        this.sourceProvider = sourceProvider;
    }

    public static LastSeenTrackerFactory create(ApplicationModule appModule, Provider<CollectionIds> sourceProvider) {
        return new LastSeenTrackerFactory(appModule, sourceProvider);
    }

    /**
     * Resolves the provider exactly once per call and passes the plain value on.
     */
    public static CollectionsBundle proxyProvide(ApplicationModule instance, Provider<CollectionIds> sourceProvider) {
        return LastSeenTrackerFactory.providePairedDevice(instance, sourceProvider.get());
    }

    public static CollectionsBundle providePairedDevice(ApplicationModule instance, CollectionIds source) {
        CollectionsBundle pairedDevice = instance.provideLastSeenTracker(source);
        // Preconditions.checkNotNull throws NullPointerException carrying this message when the
        // module returns null, so callers of get() never receive null. A non-null value is
        // returned unchanged.
        Preconditions.checkNotNull(pairedDevice, "Cannot return null from a non-@Nullable @Provides method");
        return pairedDevice;
    }

    @Override // javax.inject.Provider
    public CollectionsBundle get() {
        return proxyProvide(this.component, this.sourceProvider);
    }
}
