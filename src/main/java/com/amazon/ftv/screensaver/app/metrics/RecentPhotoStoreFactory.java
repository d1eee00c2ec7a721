/*
 * Supplies an ExecutionModeConfig from ApplicationModule.provideRecentPhotoStore, which takes no
 * dependencies, so the factory holds only the module. get() goes through provideFromModule to
 * provide, where a null result becomes a NullPointerException.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an ExecutionModeConfig from ApplicationModule.provideRecentPhotoStore, called afresh on every
 * get().
 */
public final class RecentPhotoStoreFactory implements Factory<ExecutionModeConfig> {
    private final ApplicationModule module;

    public RecentPhotoStoreFactory(ApplicationModule module) {
        this.module = module;
    }

    public static RecentPhotoStoreFactory create(ApplicationModule module) {
        return new RecentPhotoStoreFactory(module);
    }

    /**
     * Forwards to provide with no extra step, so both static entry points give the same result.
     */
    public static ExecutionModeConfig provideFromModule(ApplicationModule module) {
        return provide(module);
    }

    public static ExecutionModeConfig provide(ApplicationModule moduleInstance) {
        // A null return throws NullPointerException with this message.
        return Preconditions.checkNotNull(moduleInstance.provideRecentPhotoStore(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ExecutionModeConfig get() {
        return provideFromModule(module);
    }
}
