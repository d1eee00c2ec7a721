/*
 * Declares the accessors through which code outside the dependency graph obtains its shared
 * objects. Each no-argument method returns one bound type, and the graph implementation decides
 * how that instance is built and whether it is reused. The interface holds no state and needs no
 * call order; its only contract is the return type. Several method names do not match what they
 * return: getAuthManager yields an AccountDeregistrationHandler and getPowerManager a
 * ScreensaverContext. Callers should go by the type, not the name.
 */
package com.amazon.ftv.screensaver.app.di.component;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.AccountUsage;
import com.amazon.ftv.screensaver.app.IncentiveEligibility;
import com.amazon.ftv.screensaver.app.PrimeBenefitStore;
import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;
import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.collections.InvalidSelectionMetrics;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.collections.StorageStatsHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateReporter;
import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.experiment.RaltetraExperimentManager;
import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.metrics2.TakeoverChooserMetrics;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.CollectionTypeMapper;
import com.amazon.ftv.screensaver.app.photos.ItemsMapper;
import com.amazon.ftv.screensaver.app.photos.PhotosEligibilityChecker;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.app.photos.RaltetraApiValidator;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.photos.TempFileRemover;
import com.amazon.ftv.screensaver.app.photos.TimestampSource;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.TakeoverUtil;
import com.amazon.ftv.screensaver.app.services.OperationalMetricsReporter;
import com.amazon.ftv.screensaver.app.settings.LanguageChecker;
import com.amazon.ftv.screensaver.app.settings.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.settings.SystemSettingsOpener;
import com.amazon.ftv.screensaver.app.ui.RemoteScreensaverUpdateNotifier;

import app.account.ClientInfo2;
import app.account.CollectionProvider;
import app.account.DeviceInfo;
import app.account.ScreensaverContext;
import app.device.core.raltetra.RaltetraManager;
import app.lock.restrictions.RestrictionChecker;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;
import app.time.NetworkMonitor;
import app.account.ScreensaverCollectionSerializer;
import app.logging.Logger2;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricRecorder;
import app.time.CollectionIds;

import io.reactivex.subjects.Subject;

import java.util.concurrent.Executor;

/**
 * Exposes the application-wide dependencies of the dependency graph.
 */
public interface AppComponent {

    TimestampSource getTimestampSource();

    /**
     * StatusTrackerFactory produces this type from the module's provideStatusTracker and throws
     * NullPointerException rather than return a null.
     */
    CollectionIds getCollectionIds();

    IncentiveEligibility getIncentiveEligibility();

    CollectionTypeMapper getCollectionTypeMapper();

    AccountFeatures getAccountFeatures();

    PrimeBenefitStore getPrimeBenefitStore();

    ArcusSamplingRateControllerProvider getArcusSamplingRateControllerProvider();

    AccountDeregistrationHandler getAuthManager();

    PhotosAppStateReader getPhotosAppStateReader();

    /**
     * SaverLifecycleFactory builds this type from a context, logger, settings and metric
     * recorder, and refuses a null result.
     */
    StorageStatsHelper getStorageStatsHelper();

    TempFileRemover getTempFileRemover();

    InitializationHelper getInitializationHelper();

    /**
     * Returns a RaltetraManager, a different type from the RaltetraExperimentManager behind
     * getExperimentManager and the RaltetraApiValidator behind getBootstrap, so these three
     * getters cannot stand in for one another.
     */
    RaltetraManager getRaltetraClient();

    AccountSettingsPreferenceHelper getAccountSettingsPreferenceHelper();

    ItemsMapper getItemsMapper();

    ActiveProviderIdReporter getActiveProviderIdReporter();

    ForegroundPackageNameHelper getForegroundPackageNameHelper();

    UssSyncHelper getUssSyncHelper();

    EndpointConfigHelper getEndpointConfigHelper();

    /**
     * The declared result is a RemoteScreensaverUpdateNotifier; code looking for it by type will
     * not find it under a notifier-style name.
     */
    RemoteScreensaverUpdateNotifier getUiController();

    /**
     * Being an RxJava Subject, the returned object is both an Observer and an Observable. One
     * holder can push ScreensaverEvent values with onNext while others subscribe. Whether late
     * subscribers see earlier events depends on the concrete Subject the graph binds.
     */
    Subject<ScreensaverEvent> getScreensaverEventSubject();

    /**
     * Yields a ClientMetricsRecorder, a separate type from the MetricRecorder returned by
     * getMetricRecorder, so the two are not interchangeable at call sites.
     */
    ClientMetricsRecorder getMetricsPublisher();

    /**
     * Shares its declared type with getBackgroundExecutor, and the method name is the only
     * distinction visible here. Check which binding each resolves to before swapping one for the
     * other.
     */
    Executor getExecutor();

    ScreensaverCollectionSerializer getScreensaverCollectionSerializer();

    DeviceInfo getDeviceInfo();

    Context getContext();

    ArcusDimensionValidator getArcusDimensionValidator();

    /**
     * The whole pipeline: the DCM recorder behind its weblab valve, Publishing, Ceviche and the
     * profile-gated Minerva routing, each metric recorded once in each.
     */
    MetricRecorder getMetricRecorder();

    PandaClient getPandaClient();

    AlexaMobileAppHelper getAlexaMobileAppHelper();

    NetworkMonitor getNetworkMonitor();

    CollectionProvider getCollectionProvider();

    Logger2 getLogger();

    /**
     * Despite the getter name, the result is a DeviceEnvironment.
     */
    DeviceEnvironment getSystemUtil();

    RemoteConfigManager2 getRemoteConfigManager();

    CDClient getCdClient();

    SettingsPreferences getSettingsPreferences();

    InvalidSelectionMetrics getInvalidSelectionMetrics();

    AmbientSupportChecker getAmbientSupportChecker();

    Executor getBackgroundExecutor();

    /**
     * ScreensaverConfigFactory produces this type from a logger and a metric recorder, and refuses a
     * null result.
     */
    StorageModeTracker getStorageModeTracker();

    EndpointStateReporter getEndpointStateReporter();

    TakeoverUtil getTakeoverUtil();

    MemoryStatsHelper getMemoryStatsHelper();

    MarketplaceDimension getMarketplaceDimension();

    RaltetraExperimentManager getExperimentManager();

    /**
     * Typed as Object, so callers must cast before use. MinervaClientFactory makes this
     * shape of value from a Context with no null check, so a null can reach callers.
     */
    Object getMinervaClient();

    ScreensaverContext getPowerManager();

    ClientInfo2 getBackend();

    /**
     * Returns a RaltetraApiValidator. In the same way, getPresenter returns a ProfileTypeSource
     * and getUpdater a PhotosEligibilityChecker, so a search by getter name will mislead.
     */
    RaltetraApiValidator getBootstrap();

    ScreensaverView getSettingsView();

    SessionMetricsHelper getFeatureSet();

    /**
     * The one ExecutionModeConfig the Minerva writers hold; setting its mode here reaches them.
     */
    ExecutionModeConfig getSyncProvider();

    ProfileTypeSource getPresenter();

    AccountUsage getAccountUsage();

    /**
     * Yields SettingsMetrics. Its neighbours getDataSource and getViewModelFactory likewise return
     * metric and reporter types (TakeoverChooserMetrics, ProviderCollectionsReporter).
     */
    SettingsMetrics getAssetProvider();

    AlexaSettingsUtil getAlexaSettingsUtil();

    /**
     * The declared result is a ScreensaverTimeoutHelper.
     */
    ScreensaverTimeoutHelper getCacheHolder();

    /**
     * Returns a RestrictionChecker; nothing in this signature relates to storage.
     */
    RestrictionChecker getStorage();

    TakeoverChooserMetrics getDataSource();

    ProviderCollectionsReporter getViewModelFactory();

    /**
     * Null on devices without the thermal event feature.
     */
    ThermalNotificationBroadcastReceiver getThermalMonitor();

    AlexaHintManager getAlexaHintManager();

    DateFormatter getDateFormatter();

    OperationalMetricsReporter getMetricsSink();

    LanguageChecker getLanguageChecker();

    PhotosEligibilityChecker getUpdater();

    /**
     * Yields a SystemSettingsOpener.
     */
    SystemSettingsOpener getViewFactory();
}
