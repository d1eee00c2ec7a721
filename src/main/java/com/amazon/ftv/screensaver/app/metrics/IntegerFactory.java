package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Boxes the int from AppModule.provideInteger, so get() never returns null.
 */
public final class IntegerFactory implements Factory<Integer> {
    private final AppModule component;
    private final Provider<Logger2> deviceProvider;

    public IntegerFactory(AppModule appModule, Provider<Logger2> deviceProvider) {
        this.component = appModule;
        this.deviceProvider = deviceProvider;
    }

    public static IntegerFactory create(AppModule appModule, Provider<Logger2> deviceProvider) {
        return new IntegerFactory(appModule, deviceProvider);
    }

    public static Integer proxyProvide(AppModule instance, Provider<Logger2> deviceProvider) {
        return Integer.valueOf(IntegerFactory.provideInteger(instance, deviceProvider.get()));
    }

    /**
     * The Logger2 is passed through as resolved. The int is recomputed on every call, because
     * nothing is stored.
     */
    public static int provideInteger(AppModule instance, Logger2 device) {
        return instance.provideInteger(device);
    }

    @Override // javax.inject.Provider
    public Integer get() {
        return proxyProvide(this.component, this.deviceProvider);
    }
}
