/*
 * Gets an AmbientSupportChecker from ApplicationModule.provideSaverContextProvider using the given
 * Context and refuses a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;

import dagger.internal.Preconditions;

public final class AppConfigFactory {
    public static AmbientSupportChecker provideAppConfig(ApplicationModule appModule, Context context) {
        AmbientSupportChecker provideSaverContextProvider = appModule.provideSaverContextProvider(context);
        // If the module returns null, checkNotNull throws a NullPointerException with this message
        // instead of returning.
        return (AmbientSupportChecker) Preconditions.checkNotNull(provideSaverContextProvider, "Cannot return null from a non-@Nullable @Provides method");
    }
}
