package com.amazon.ftv.screensaver.app.di.component;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.AppStateProvider;
import com.amazon.ftv.screensaver.app.IncentiveEligibility;
import com.amazon.ftv.screensaver.app.PrimeBenefitStore;
import com.amazon.ftv.screensaver.app.auth.AuthManager;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;
import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;
import com.amazon.ftv.screensaver.app.collections.CollectionSelectionHelper;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.collections.InvalidSelectionMetrics;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.collections.StorageStatsHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateReporter;
import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.EventReporter;
import com.amazon.ftv.screensaver.app.experiments.ExperimentManager;
import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;
import com.amazon.ftv.screensaver.app.metrics2.MetricsPublisher;
import com.amazon.ftv.screensaver.app.metrics2.MetricsReporter;
import com.amazon.ftv.screensaver.app.metrics2.MetricsTracker;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.metrics2.config.SamplingRateConfig;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;
import com.amazon.ftv.screensaver.app.photos.CollectionTypeMapper;
import com.amazon.ftv.screensaver.app.photos.ItemsMapper;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.photos.PhotosConfig;
import com.amazon.ftv.screensaver.app.photos.PhotosProvider;
import com.amazon.ftv.screensaver.app.photos.PhotosRepository;
import com.amazon.ftv.screensaver.app.photos.PhotosUpdater;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.photos.TempFileRemover;
import com.amazon.ftv.screensaver.app.photos.TimestampSource;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.TakeoverUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsManager;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.state.ScreensaverStateManager;
import com.amazon.ftv.screensaver.app.ui.UiController;

import framework.app.AppEnvironment;
import app.account.CollectionProvider;
import app.account.DeviceInfo;
import app.time.NetworkMonitor;
import app.account.ScreensaverCollectionSerializer;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import framework.app.storage.StorageManager;
import app.time.CollectionIds;
import framework.app.util.DeviceUtil;
import framework.app.util.PackageUtil;
import framework.app.util.SystemUtil;
import framework.app.weblab.WeblabClient;
import framework.support.common.session.SessionStore;

import java.util.concurrent.Executor;

/**
 * Exposes the application-wide dependencies of the dependency graph.
 */
public interface AppComponent {

    /**
     * Each getter hands out whatever the graph binds for its return type, so a type can only be
     * listed here if the graph holds a binding for it.
     */
    TimestampSource getTimestampSource();

    /**
     * ProvideDataStoreFactory produces this type from the module's provideStatusTracker and throws
     * NullPointerException rather than return a null.
     */
    CollectionIds getCollectionIds();

    IncentiveEligibility getIncentiveEligibility();

    EventReporter getEventReporter();

    CollectionTypeMapper getCollectionTypeMapper();

    AccountFeatures getAccountFeatures();

    PrimeBenefitStore getPrimeBenefitStore();

    ArcusSamplingRateControllerProvider getArcusSamplingRateControllerProvider();

    AuthManager getAuthManager();

    PhotosAppStateReader getPhotosAppStateReader();

    /**
     * ProvideScreenSaverFactory builds this type from a context, logger, settings and metric
     * recorder, and refuses a null result.
     */
    StorageStatsHelper getStorageStatsHelper();

    TempFileRemover getTempFileRemover();

    InitializationHelper getInitializationHelper();

    WeblabClient getRaltetraClient();

    AccountSettingsPreferenceHelper getAccountSettingsPreferenceHelper();

    ItemsMapper getItemsMapper();

    ActiveProviderIdReporter getActiveProviderIdReporter();

    PhotosRepository getPhotosRepository();

    ForegroundPackageNameHelper getForegroundPackageNameHelper();

    ScreensaverStateManager getScreensaverStateManager();

    UssSyncHelper getUssSyncHelper();

    MetricsReporter getMetricsReporter();

    EndpointConfigHelper getEndpointConfigHelper();

    UiController getUiController();

    h.a.j0.b<ScreensaverEvent> getScreensaverEventSubject();

    MetricsPublisher getMetricsPublisher();

    /**
     * Shares its return type with getBackgroundExecutor, so callers must choose by method name;
     * the Executor type alone does not say which one they get.
     */
    Executor getExecutor();

    ScreensaverCollectionSerializer getScreensaverCollectionSerializer();

    DeviceInfo getDeviceInfo();

    SamplingRateConfig getSamplingRateConfig();

    AppEnvironment getAppEnvironment();

    CollectionSelectionHelper getCollectionSelectionHelper();

    Context getContext();

    ArcusDimensionValidator getArcusDimensionValidator();

    /**
     * ProvidePlaybackFactory yields this type while also drawing on a MetricRecorder provider of
     * its own. Repointing that provider at this same binding would make its get() call itself.
     */
    MetricRecorder getMetricRecorder();

    PandaClient getPandaClient();

    AlexaMobileAppHelper getAlexaMobileAppHelper();

    NetworkMonitor getNetworkMonitor();

    CollectionProvider getCollectionProvider();

    Logger2 getLogger();

    SystemUtil getSystemUtil();

    DeviceUtil getDeviceUtil();

    RemoteConfigManager2 getRemoteConfigManager();

    CDClient getCdClient();

    SettingsPreferences getSettingsPreferences();

    InvalidSelectionMetrics getInvalidSelectionMetrics();

    StorageManager getStorageManager();

    SettingsManager getSettingsManager();

    PhotosUpdater getPhotosUpdater();

    PackageUtil getPackageUtil();

    AmbientSupportChecker getAmbientSupportChecker();

    /**
     * The second Executor getter; see getExecutor.
     */
    Executor getBackgroundExecutor();

    /**
     * ProvideSettingsFactory produces this type from a logger and a metric recorder, and refuses a
     * null result.
     */
    StorageModeTracker getStorageModeTracker();

    AppStateProvider getAppStateProvider();

    EndpointStateReporter getEndpointStateReporter();

    TakeoverUtil getTakeoverUtil();

    MemoryStatsHelper getMemoryStatsHelper();

    MarketplaceDimension getMarketplaceDimension();

    ExperimentManager getExperimentManager();

    /**
     * Typed as Object, so callers must cast before use. ProvideContextObjectFactory makes this
     * shape of value from a Context with no null check, so a null can reach callers.
     */
    Object getMinervaClient();

    PhotosProvider getPhotosProvider();

    MetricsTracker getMetricsTracker();

    PhotosConfig getPhotosConfig();

    SessionStore getSessionStore();
}
