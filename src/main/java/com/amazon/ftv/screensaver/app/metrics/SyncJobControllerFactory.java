/*
 * Supplies the AccountSettingsPreferenceHelper that ApplicationModule.provideSyncJobController
 * builds from six inputs: a photos app state reader, settings preferences, a ScreensaverContext, a
 * timeout helper, a sync helper and a Logger2. get() hands the module and six providers to
 * resolve. resolve fetches each value and passes them to providePresenter, which calls the module
 * and rejects a null result. Both static methods can be called without an instance of the factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the AccountSettingsPreferenceHelper built by ApplicationModule.provideSyncJobController. A
 * new helper is made on every get(), since nothing is cached here.
 */
public final class SyncJobControllerFactory
implements Factory<AccountSettingsPreferenceHelper> {
    private final ApplicationModule module;
    private final Provider<PhotosAppStateReader> photosAppStateReaderProvider;
    private final Provider<SettingsPreferences> settingsPreferencesProvider;
    private final Provider<ScreensaverContext> screensaverContextProvider;
    private final Provider<ScreensaverTimeoutHelper> screensaverTimeoutHelperProvider;
    private final Provider<UssSyncHelper> ussSyncHelperProvider;
    /**
     * Supplies the Logger2 passed last to provideSyncJobController.
     */
    private final Provider<Logger2> stateProvider;

    /**
     * Parameters are positional: provider through provider6 fill the fields in the order the types
     * are listed. create() and resolve() rely on that same order.
     */
    public SyncJobControllerFactory(ApplicationModule applicationModule, Provider<PhotosAppStateReader> provider, Provider<SettingsPreferences> provider2, Provider<ScreensaverContext> provider3, Provider<ScreensaverTimeoutHelper> provider4, Provider<UssSyncHelper> provider5, Provider<Logger2> provider6) {
        this.module = applicationModule;
        this.photosAppStateReaderProvider = provider;
        this.settingsPreferencesProvider = provider2;
        this.screensaverContextProvider = provider3;
        this.screensaverTimeoutHelperProvider = provider4;
        this.ussSyncHelperProvider = provider5;
        this.stateProvider = provider6;
    }

    public static SyncJobControllerFactory create(ApplicationModule applicationModule, Provider<PhotosAppStateReader> provider, Provider<SettingsPreferences> provider2, Provider<ScreensaverContext> provider3, Provider<ScreensaverTimeoutHelper> provider4, Provider<UssSyncHelper> provider5, Provider<Logger2> provider6) {
        return new SyncJobControllerFactory(applicationModule, provider, provider2, provider3, provider4, provider5, provider6);
    }

    public static AccountSettingsPreferenceHelper resolve(ApplicationModule applicationModule, Provider<PhotosAppStateReader> provider, Provider<SettingsPreferences> provider2, Provider<ScreensaverContext> provider3, Provider<ScreensaverTimeoutHelper> provider4, Provider<UssSyncHelper> provider5, Provider<Logger2> provider6) {
        // The six providers are resolved left to right before the module is called, so a provider
        // that throws stops the chain before any helper is built.
        return SyncJobControllerFactory.providePresenter(applicationModule, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get());
    }

    /**
     * The parameter named assetProperties carries the ScreensaverContext and goes to the module in
     * third position.
     */
    public static AccountSettingsPreferenceHelper providePresenter(ApplicationModule applicationModule, PhotosAppStateReader photosAppStateReader, SettingsPreferences settingsPreferences, ScreensaverContext assetProperties, ScreensaverTimeoutHelper screensaverTimeoutHelper, UssSyncHelper ussSyncHelper, Logger2 logger2) {
        AccountSettingsPreferenceHelper accountSettingsPreferenceHelper = applicationModule.provideSyncJobController(photosAppStateReader, settingsPreferences, assetProperties, screensaverTimeoutHelper, ussSyncHelper, logger2);
        // checkNotNull throws NullPointerException with this message when the module returns null.
        // Its return value is ignored because the local already holds the same reference.
        Preconditions.checkNotNull(accountSettingsPreferenceHelper, "Cannot return null from a non-@Nullable @Provides method");
        return accountSettingsPreferenceHelper;
    }

    @Override
    public AccountSettingsPreferenceHelper get() {
        // Each call passes the stored fields through resolve, so every get() yields whatever the
        // module builds at that moment.
        return SyncJobControllerFactory.resolve(this.module, this.photosAppStateReaderProvider, this.settingsPreferencesProvider, this.screensaverContextProvider, this.screensaverTimeoutHelperProvider, this.ussSyncHelperProvider, this.stateProvider);
    }
}
