/*
 * Builds an EndpointConfigHelper through ApplicationModule.provideSaverAdapter. get() hands the
 * stored module and four providers to provideFromProviders, which reads each provider once in
 * order and calls provide. provide invokes the module and throws if the result is null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.account.ScreensaverContext;
import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies an EndpointConfigHelper from ApplicationModule.provideSaverAdapter, given the cloud drive
 * client, settings, logger and screensaver context. Each get() re-reads all four providers.
 */
public final class SaverAdapterFactory implements Factory<EndpointConfigHelper> {
    private final ApplicationModule module;

    /**
     * Supplies the CDClient, the first argument to provideSaverAdapter.
     */
    private final Provider<CDClient> clientProvider;

    /**
     * Supplies the SettingsPreferences passed second.
     */
    private final Provider<SettingsPreferences> settingsProvider;

    /**
     * Supplies the Logger2 passed third.
     */
    private final Provider<Logger2> eventsProvider;

    /**
     * Supplies the ScreensaverContext passed fourth.
     */
    private final Provider<ScreensaverContext> networkProvider;

    public SaverAdapterFactory(ApplicationModule module, Provider<CDClient> clientProvider, Provider<SettingsPreferences> settingsProvider, Provider<Logger2> eventsProvider, Provider<ScreensaverContext> networkProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.eventsProvider = eventsProvider;
        this.networkProvider = networkProvider;
    }

    public static SaverAdapterFactory create(ApplicationModule module, Provider<CDClient> clientProvider, Provider<SettingsPreferences> settingsProvider, Provider<Logger2> eventsProvider, Provider<ScreensaverContext> networkProvider) {
        return new SaverAdapterFactory(module, clientProvider, settingsProvider, eventsProvider, networkProvider);
    }

    public static EndpointConfigHelper provideFromProviders(ApplicationModule module, Provider<CDClient> clientProvider, Provider<SettingsPreferences> settingsProvider, Provider<Logger2> eventsProvider, Provider<ScreensaverContext> networkProvider) {
        // If a provider throws, those after it are not read and the module is not called.
        return provide(module, clientProvider.get(), settingsProvider.get(), eventsProvider.get(), networkProvider.get());
    }

    public static EndpointConfigHelper provide(ApplicationModule moduleInstance, CDClient clientInstance, SettingsPreferences settingsInstance, Logger2 eventsInstance, ScreensaverContext networkInstance) {
        // A null from provideSaverAdapter makes checkNotNull throw NullPointerException with this
        // message, so the returned helper is never null.
        return Preconditions.checkNotNull(moduleInstance.provideSaverAdapter(clientInstance, settingsInstance, eventsInstance, networkInstance), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EndpointConfigHelper get() {
        return provideFromProviders(module, clientProvider, settingsProvider, eventsProvider, networkProvider);
    }
}
