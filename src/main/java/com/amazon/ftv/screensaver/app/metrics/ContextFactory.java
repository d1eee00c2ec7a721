package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies an ExecutionModeConfig from ApplicationModule.provideRecentPhotoStore, called afresh on every
 * get().
 */
public final class ContextFactory implements Factory<ExecutionModeConfig> {
    private final ApplicationModule module;

    public ContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ContextFactory create(ApplicationModule module) {
        return new ContextFactory(module);
    }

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
