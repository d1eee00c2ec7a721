/*
 * Builds a ProfileTypeConfig by passing a ProfileTypeSource to
 * ApplicationModule.provideDownloadManager. get() calls provideFromProvider, which resolves
 * settingsProvider once and passes the value to provide. provide calls the module and null-checks
 * the result. The factory holds no built instance, so every get() makes a fresh module call.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a ProfileTypeConfig from ApplicationModule.provideDownloadManager. Its ProfileTypeSource is
 * fetched from settingsProvider again on every get().
 */
public final class DownloadManagerFactory implements Factory<ProfileTypeConfig> {
    private final ApplicationModule module;

    private final Provider<ProfileTypeSource> settingsProvider;

    /**
     * Both arguments are stored without checks, and settingsProvider is not asked for a value
     * until get() runs.
     */
    public DownloadManagerFactory(ApplicationModule module, Provider<ProfileTypeSource> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    public static DownloadManagerFactory create(ApplicationModule module, Provider<ProfileTypeSource> settingsProvider) {
        return new DownloadManagerFactory(module, settingsProvider);
    }

    /**
     * This static path works without a factory instance and reads settingsProvider once per call.
     */
    public static ProfileTypeConfig provideFromProvider(ApplicationModule module, Provider<ProfileTypeSource> settingsProvider) {
        return provide(module, settingsProvider.get());
    }

    public static ProfileTypeConfig provide(ApplicationModule moduleInstance, ProfileTypeSource settingsInstance) {
        // A null result throws NullPointerException rather than being injected.
        return Preconditions.checkNotNull(moduleInstance.provideDownloadManager(settingsInstance), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ProfileTypeConfig get() {
        return provideFromProvider(module, settingsProvider);
    }
}
