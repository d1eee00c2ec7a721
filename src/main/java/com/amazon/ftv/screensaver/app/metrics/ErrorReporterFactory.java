/*
 * Wraps ApplicationModule.provideErrorReporter so that its ScreensaverCollectionSerializer is
 * returned only when it is non-null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverCollectionSerializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorReporterFactory implements Factory<ScreensaverCollectionSerializer> {
    public static ScreensaverCollectionSerializer provideGateway(ApplicationModule instance) {
        ScreensaverCollectionSerializer gateway = instance.provideErrorReporter();
        // A null from the module raises NullPointerException carrying this message, so callers
        // never receive null.
        Preconditions.checkNotNull(gateway, "Cannot return null from a non-@Nullable @Provides method");
        return gateway;
    }

    @Override // javax.inject.Provider
    public ScreensaverCollectionSerializer get() {
        return provideGateway(null);
    }
}
