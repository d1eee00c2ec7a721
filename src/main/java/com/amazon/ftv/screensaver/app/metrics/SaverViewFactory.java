/*
 * Builds an IncentiveEligibility for dependency injection by delegating to an ApplicationModule.
 * The instance get() hands its stored providers to the static provideInstance. That method
 * resolves each provider and passes the values to provideSettingsScreen, which calls the module
 * and rejects a null result. The static methods also let callers skip the factory object and
 * supply either providers or values they have already resolved.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.IncentiveEligibility;
import app.account.ScreensaverContext;
import app.logging.Logger2;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the IncentiveEligibility from ApplicationModule.provideSaverView. Nothing here caches it, so
 * every get() resolves the four providers and calls the module again.
 */
public final class SaverViewFactory implements Factory<IncentiveEligibility> {
    private final ApplicationModule module;

    private final Provider<DeviceEnvironment> deviceProvider;

    private final Provider<Logger2> eventSinkProvider;

    private final Provider<SettingsPreferences> storeProvider;

    private final Provider<ScreensaverContext> settingsProvider;

    /**
     * Parameters arrive as context, environment, preferences, logger, which differs from the field
     * declaration order. provideInstance, provideSettingsScreen and the module call all keep this
     * parameter order, so a new dependency has to go into the same position in each signature.
     */
    public SaverViewFactory(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<DeviceEnvironment> provider2, Provider<SettingsPreferences> provider3, Provider<Logger2> provider4) {
        this.module = appModule;
        this.settingsProvider = provider;
        this.deviceProvider = provider2;
        this.storeProvider = provider3;
        this.eventSinkProvider = provider4;
    }

    public static SaverViewFactory create(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<DeviceEnvironment> provider2, Provider<SettingsPreferences> provider3, Provider<Logger2> provider4) {
        return new SaverViewFactory(appModule, provider, provider2, provider3, provider4);
    }

    public static IncentiveEligibility provideInstance(ApplicationModule appModule, Provider<ScreensaverContext> provider, Provider<DeviceEnvironment> provider2, Provider<SettingsPreferences> provider3, Provider<Logger2> provider4) {
        // Arguments are evaluated left to right, so the four providers are resolved in parameter
        // order before the module runs. An exception from any get() stops the call before
        // provideSaverView is reached.
        return provideSettingsScreen(appModule, provider.get(), provider2.get(), provider3.get(), provider4.get());
    }

    public static IncentiveEligibility provideSettingsScreen(ApplicationModule appModule, ScreensaverContext screensaverContext, DeviceEnvironment DeviceEnvironment, SettingsPreferences settingsPreferences, Logger2 Logger2) {
        IncentiveEligibility provideSaverView = appModule.provideSaverView(screensaverContext, DeviceEnvironment, settingsPreferences, Logger2);
        // A null from provideSaverView becomes a NullPointerException carrying this message,
        // rather than reaching the injection site.
        return (IncentiveEligibility) Preconditions.checkNotNull(provideSaverView, "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public IncentiveEligibility get() {
        return provideInstance(this.module, this.settingsProvider, this.deviceProvider, this.storeProvider, this.eventSinkProvider);
    }
}
