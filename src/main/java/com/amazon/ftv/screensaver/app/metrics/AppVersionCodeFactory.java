/*
 * Supplies the app version code as an Integer by calling ApplicationModule.provideAppVersionCode
 * with a Logger2 taken from the provider. Each get() resolves the provider and calls the module
 * again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Boxes the int from ApplicationModule.provideAppVersionCode, so get() never returns null.
 */
public final class AppVersionCodeFactory implements Factory<Integer> {
    private final ApplicationModule component;
    private final Provider<Logger2> deviceProvider;

    public AppVersionCodeFactory(ApplicationModule appModule, Provider<Logger2> deviceProvider) {
        this.component = appModule;
        this.deviceProvider = deviceProvider;
    }

    public static AppVersionCodeFactory create(ApplicationModule appModule, Provider<Logger2> deviceProvider) {
        return new AppVersionCodeFactory(appModule, deviceProvider);
    }

    public static Integer proxyProvide(ApplicationModule instance, Provider<Logger2> deviceProvider) {
        // Integer.valueOf returns shared cached instances for values from -128 to 127 and may
        // allocate new ones for other values, so callers should compare results with equals rather
        // than ==.
        return Integer.valueOf(AppVersionCodeFactory.provideInteger(instance, deviceProvider.get()));
    }

    public static int provideInteger(ApplicationModule instance, Logger2 device) {
        return instance.provideAppVersionCode(device);
    }

    @Override // javax.inject.Provider
    public Integer get() {
        return proxyProvide(this.component, this.deviceProvider);
    }
}
