/*
 * Builds a UssSyncHelper for dependency injection in two stages. get() hands the stored module and
 * providers to resolve, which turns each provider into a value. resolve then passes those values
 * to providePlayback, which calls ApplicationModule.provideSyncCoordinator and rejects a null
 * result. The module and the fifteen providers are set once in the constructor and only read
 * afterwards. Because resolve and providePlayback are static, other injection code can build the
 * helper from providers or from values it already holds, with no factory instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;
import com.amazon.ftv.screensaver.app.collections.DeviceAccountIdHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateClientWrapper;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.uss.SyncComponents;

import app.account.ScreensaverContext;
import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.CollectionIds;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies UssSyncHelper from ApplicationModule.provideSyncCoordinator, which takes fifteen
 * dependencies. A new helper is built on each get(); nothing is cached here.
 */
public final class SyncCoordinatorFactory
implements Factory<UssSyncHelper> {
    /**
     * Does the actual construction through its provideSyncCoordinator method; this class only
     * gathers and orders the arguments for that call.
     */
    private final ApplicationModule module;
    private final Provider<SettingsPreferences> settingsPreferencesProvider;
    /**
     * Yields a ScreensaverContext, which providePlayback receives under the name assetProperties
     * and passes on as the second dependency.
     */
    private final Provider<ScreensaverContext> assetPropertiesProvider;
    private final Provider<RaltetraManager> featureManagerProvider;
    private final Provider<SettingsMetrics> settingsMetricsProvider;
    private final Provider<SyncComponents> syncComponentsProvider;
    private final Provider<AlexaSettingsUtil> alexaSettingsUtilProvider;
    private final Provider<CDClient> cdClientProvider;
    private final Provider<DeviceAccountIdHelper> deviceAccountIdHelperProvider;
    /**
     * Yields the Logger2 that reaches the module as the ninth dependency, named logger2 in
     * providePlayback.
     */
    private final Provider<Logger2> stateProvider;
    private final Provider<CollectionIds> albumIdsProvider;
    private final Provider<MetricRecorder> queueProvider;
    private final Provider<DeviceEnvironment> deviceEnvironmentProvider;
    private final Provider<EndpointStateClientWrapper> endpointStateClientProvider;
    private final Provider<PhotosAppStateReader> photosAppStateReaderProvider;
    private final Provider<AmbientSupportChecker> ambientSupportCheckerProvider;

    /**
     * The fifteen providers are positional. Some field names differ from their types:
     * featureManagerProvider holds RaltetraManager, albumIdsProvider holds CollectionIds and
     * queueProvider holds MetricRecorder. Go by type when reordering.
     */
    public SyncCoordinatorFactory(ApplicationModule applicationModule, Provider<SettingsPreferences> provider, Provider<ScreensaverContext> provider2, Provider<RaltetraManager> provider3, Provider<SettingsMetrics> provider4, Provider<SyncComponents> provider5, Provider<AlexaSettingsUtil> provider6, Provider<CDClient> provider7, Provider<DeviceAccountIdHelper> provider8, Provider<Logger2> provider9, Provider<CollectionIds> provider10, Provider<MetricRecorder> provider11, Provider<DeviceEnvironment> provider12, Provider<EndpointStateClientWrapper> provider13, Provider<PhotosAppStateReader> provider14, Provider<AmbientSupportChecker> provider15) {
        // No argument is checked here. A null provider only fails later, with a
        // NullPointerException when resolve calls it during get(). A null module fails in
        // providePlayback, after all fifteen providers have already been called.
        this.module = applicationModule;
        this.settingsPreferencesProvider = provider;
        this.assetPropertiesProvider = provider2;
        this.featureManagerProvider = provider3;
        this.settingsMetricsProvider = provider4;
        this.syncComponentsProvider = provider5;
        this.alexaSettingsUtilProvider = provider6;
        this.cdClientProvider = provider7;
        this.deviceAccountIdHelperProvider = provider8;
        this.stateProvider = provider9;
        this.albumIdsProvider = provider10;
        this.queueProvider = provider11;
        this.deviceEnvironmentProvider = provider12;
        this.endpointStateClientProvider = provider13;
        this.photosAppStateReaderProvider = provider14;
        this.ambientSupportCheckerProvider = provider15;
    }

    /**
     * Keep the same argument sequence in create, the constructor, resolve and providePlayback,
     * since each forwards its arguments positionally.
     */
    public static SyncCoordinatorFactory create(ApplicationModule applicationModule, Provider<SettingsPreferences> provider, Provider<ScreensaverContext> provider2, Provider<RaltetraManager> provider3, Provider<SettingsMetrics> provider4, Provider<SyncComponents> provider5, Provider<AlexaSettingsUtil> provider6, Provider<CDClient> provider7, Provider<DeviceAccountIdHelper> provider8, Provider<Logger2> provider9, Provider<CollectionIds> provider10, Provider<MetricRecorder> provider11, Provider<DeviceEnvironment> provider12, Provider<EndpointStateClientWrapper> provider13, Provider<PhotosAppStateReader> provider14, Provider<AmbientSupportChecker> provider15) {
        // A plain wrapper around the constructor with no caching or checks, so each call yields a
        // distinct factory object.
        return new SyncCoordinatorFactory(applicationModule, provider, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15);
    }

    /**
     * Static, so it runs without a factory instance and gives the same result get() would give for
     * the same providers. The fifteen parameter types here are all distinct, so swapping two
     * values in the providePlayback call below fails to compile rather than silently mixing
     * dependencies.
     */
    public static UssSyncHelper resolve(ApplicationModule applicationModule, Provider<SettingsPreferences> provider, Provider<ScreensaverContext> provider2, Provider<RaltetraManager> provider3, Provider<SettingsMetrics> provider4, Provider<SyncComponents> provider5, Provider<AlexaSettingsUtil> provider6, Provider<CDClient> provider7, Provider<DeviceAccountIdHelper> provider8, Provider<Logger2> provider9, Provider<CollectionIds> provider10, Provider<MetricRecorder> provider11, Provider<DeviceEnvironment> provider12, Provider<EndpointStateClientWrapper> provider13, Provider<PhotosAppStateReader> provider14, Provider<AmbientSupportChecker> provider15) {
        // All fifteen providers are called once per get(), left to right, before the module method
        // runs. If any of them throws, the later ones are not called and no helper is built.
        return SyncCoordinatorFactory.providePlayback(applicationModule, provider.get(), provider2.get(), provider3.get(), provider4.get(), provider5.get(), provider6.get(), provider7.get(), provider8.get(), provider9.get(), provider10.get(), provider11.get(), provider12.get(), provider13.get(), provider14.get(), provider15.get());
    }

    /**
     * The parameter order here is exactly the order passed on to provideSyncCoordinator.
     */
    public static UssSyncHelper providePlayback(ApplicationModule applicationModule, SettingsPreferences settingsPreferences, ScreensaverContext assetProperties, RaltetraManager featureManager, SettingsMetrics settingsMetrics, SyncComponents syncComponents, AlexaSettingsUtil alexaSettingsUtil, CDClient cdClient, DeviceAccountIdHelper deviceAccountIdHelper, Logger2 logger2, CollectionIds albumIds, MetricRecorder metricQueue, DeviceEnvironment deviceEnvironment, EndpointStateClientWrapper endpointStateClient, PhotosAppStateReader photosAppStateReader, AmbientSupportChecker ambientSupportChecker) {
        // This module call is the only point where this class obtains a UssSyncHelper. The
        // arguments keep exactly the positions in which providePlayback received them.
        UssSyncHelper ussSyncHelper = applicationModule.provideSyncCoordinator(settingsPreferences, assetProperties, featureManager, settingsMetrics, syncComponents, alexaSettingsUtil, cdClient, deviceAccountIdHelper, logger2, albumIds, metricQueue, deviceEnvironment, endpointStateClient, photosAppStateReader, ambientSupportChecker);
        // A null helper throws NullPointerException with this message instead of being returned.
        Preconditions.checkNotNull(ussSyncHelper, "Cannot return null from a non-@Nullable @Provides method");
        // Past the check the helper is known to be non-null, so get(), resolve and providePlayback
        // never hand null to their callers.
        return ussSyncHelper;
    }

    /**
     * Satisfies Provider.get through the Factory interface.
     */
    @Override
    public UssSyncHelper get() {
        // Passes the stored providers in field order, which matches resolve's parameter order.
        // Each call runs the whole chain again, including all fifteen provider lookups, the module
        // call and the null check.
        return SyncCoordinatorFactory.resolve(this.module, this.settingsPreferencesProvider, this.assetPropertiesProvider, this.featureManagerProvider, this.settingsMetricsProvider, this.syncComponentsProvider, this.alexaSettingsUtilProvider, this.cdClientProvider, this.deviceAccountIdHelperProvider, this.stateProvider, this.albumIdsProvider, this.queueProvider, this.deviceEnvironmentProvider, this.endpointStateClientProvider, this.photosAppStateReaderProvider, this.ambientSupportCheckerProvider);
    }
}
