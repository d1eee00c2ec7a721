/*
 * Supplies the Android Context held by ApplicationModule through get(), which goes via
 * proxyProvide to provideContext and reads getContext on each call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory2 implements Factory<Context> {
    private final ApplicationModule component;

    public ContextFactory2(ApplicationModule appModule) {
        this.component = appModule;
    }

    public static ContextFactory2 create(ApplicationModule appModule) {
        return new ContextFactory2(appModule);
    }

    public static Context proxyProvide(ApplicationModule instance) {
        return ContextFactory2.provideContext(instance);
    }

    public static Context provideContext(ApplicationModule instance) {
        Context c = instance.getContext();
        // If getContext returns null, checkNotNull throws a NullPointerException with this message
        // instead of returning null.
        Preconditions.checkNotNull(c, "Cannot return null from a non-@Nullable @Provides method");
        return c;
    }

    @Override // javax.inject.Provider
    public Context get() {
        return proxyProvide(this.component);
    }
}
