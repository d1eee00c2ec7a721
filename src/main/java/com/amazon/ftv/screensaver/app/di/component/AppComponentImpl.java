/*
 * Builds the app's object graph: the Builder gathers module instances, build() checks them, the
 * private constructor runs initialize, which wraps each module method in a scoped provider stored
 * in a field, and each AppComponent getter returns its field's object. Providers hold other
 * providers, so one getter call builds whatever its binding pulls through those same fields.
 * Metrics form a chain: thirteen Minerva writers feed fourteen reporters, which form one routing
 * metric; when a Minerva client exists that becomes the Minerva recorder, joined with the DCM,
 * publishing and Ceviche members in the full recorder. Each AppComponentImpl owns its own
 * providers, so a second build() gives a second, separate set of singletons.
 */
package com.amazon.ftv.screensaver.app.di.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.ClientConfig;
import com.amazon.clouddrive.cdasdk.SdkMetrics;
import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.AccountUsage;
import com.amazon.ftv.screensaver.app.IncentiveEligibility;
import com.amazon.ftv.screensaver.app.PrimeBenefitStore;
import com.amazon.ftv.screensaver.app.UserAgentProvider;
import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;
import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;
import com.amazon.ftv.screensaver.app.collections.DeviceAccountIdHelper;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.collections.InvalidSelectionMetrics;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.collections.StorageStatsHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateClientWrapper;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateReporter;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateUtil;
import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.experiment.RaltetraExperimentManager;
import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.hints.HintFetcher;
import com.amazon.ftv.screensaver.app.metrics.AuthSessionFactory;
import com.amazon.ftv.screensaver.app.metrics.AccountFactory;
import com.amazon.ftv.screensaver.app.metrics.AccountManagerFactory;
import com.amazon.ftv.screensaver.app.metrics.AdapterFactory;
import com.amazon.ftv.screensaver.app.metrics.StreamingSourceFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointStateExceptionMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.AppConfigFactory;
import com.amazon.ftv.screensaver.app.metrics.AppInfoFactory;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule;
import com.amazon.ftv.screensaver.app.metrics.DeviceRegistryFactory;
import com.amazon.ftv.screensaver.app.metrics.AuthControllerFactory;
import com.amazon.ftv.screensaver.app.metrics.CollectionSelectionErrorMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.ClientConfigFactory;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule_ProvideLoggerFactory;
import com.amazon.ftv.screensaver.app.metrics.CloudClientFactory;
import com.amazon.ftv.screensaver.app.metrics.CloudDriveClientFactory;
import com.amazon.ftv.screensaver.app.metrics.CloudAccountCheckerFactory;
import com.amazon.ftv.screensaver.app.metrics.SaverAdapterFactory;
import com.amazon.ftv.screensaver.app.metrics.StockPhotosProviderFactory;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule_ProvideAppConfigFactory;
import com.amazon.ftv.screensaver.app.metrics.ProfileEventReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.RestrictionsGatewayFactory;
import com.amazon.ftv.screensaver.app.metrics.DigitalMusicCMetricsFactoryFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointResolverFactory;
import com.amazon.ftv.screensaver.app.metrics.RecentPhotoStoreFactory;
import com.amazon.ftv.screensaver.app.metrics.ContextFactory2;
import com.amazon.ftv.screensaver.app.metrics.NetworkClientFactory;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule_ProvideSaverPresenterFactory;
import com.amazon.ftv.screensaver.app.metrics.SessionStoreFactory;
import com.amazon.ftv.screensaver.app.metrics.ControllerFactory;
import com.amazon.ftv.screensaver.app.metrics.SettingsMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.AlbumRepositoryFactory;
import com.amazon.ftv.screensaver.app.metrics.LimClientFactory;
import com.amazon.ftv.screensaver.app.metrics.CustomerAttributeStoreFactory;
import com.amazon.ftv.screensaver.app.metrics.BaseClientFactory;
import com.amazon.ftv.screensaver.app.metrics.DeviceFactory;
import com.amazon.ftv.screensaver.app.metrics.DisplayBindingFactory;
import com.amazon.ftv.screensaver.app.metrics.DisplayModelFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointStateFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointStateStoreFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointStateHolderFactory;
import com.amazon.ftv.screensaver.app.metrics.EventSubjectFactory;
import com.amazon.ftv.screensaver.app.metrics.ExecutorFactory;
import com.amazon.ftv.screensaver.app.metrics.ExecutorModule;
import com.amazon.ftv.screensaver.app.metrics.ErrorReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.GroupMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.AppVersionCodeFactory;
import com.amazon.ftv.screensaver.app.metrics.DownloadManagerFactory;
import com.amazon.ftv.screensaver.app.metrics.MetricsModule;
import com.amazon.ftv.screensaver.app.metrics.FreeStorageSupplierFactory;
import com.amazon.ftv.screensaver.app.metrics.NavigatorFactory2;
import com.amazon.ftv.screensaver.app.metrics.OobePhotosReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.OperationalMetricsReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.SecondClientFactory;
import com.amazon.ftv.screensaver.app.metrics.LastSeenTrackerFactory;
import com.amazon.ftv.screensaver.app.metrics.PandaClientFactory;
import com.amazon.ftv.screensaver.app.metrics.PandaClientFactory2;
import com.amazon.ftv.screensaver.app.metrics.SyncCoordinatorFactory;
import com.amazon.ftv.screensaver.app.metrics.CollectionClientFactory;
import com.amazon.ftv.screensaver.app.metrics.PlaybackStateFactory;
import com.amazon.ftv.screensaver.app.metrics.WakeLockFactory;
import com.amazon.ftv.screensaver.app.metrics.TakeoverStateFactory;
import com.amazon.ftv.screensaver.app.metrics.SyncJobControllerFactory;
import com.amazon.ftv.screensaver.app.metrics.ProvideCollectionNamesFactory;
import com.amazon.ftv.screensaver.app.metrics.MinervaClientFactory;
import com.amazon.ftv.screensaver.app.metrics.StatusTrackerFactory;
import com.amazon.ftv.screensaver.app.metrics.OobeInitClientFactory;
import com.amazon.ftv.screensaver.app.metrics.SaverLifecycleFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverConfigFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointStateMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverEngineFactory;
import com.amazon.ftv.screensaver.app.metrics.ReceiverFactory;
import com.amazon.ftv.screensaver.app.metrics.ProfileStateReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.BackgroundTaskRunnerFactory;
import com.amazon.ftv.screensaver.app.metrics.NetworkMonitorFactory;
import com.amazon.ftv.screensaver.app.metrics.ProviderMismatchOnReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.CollectionSelectionMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.GroupClientFactory;
import com.amazon.ftv.screensaver.app.metrics.EmptyFilterClientFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreenControllerFactory;
import com.amazon.ftv.screensaver.app.metrics.MinervaLoggingEnabledFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverSetMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.FilterChainFactory;
import com.amazon.ftv.screensaver.app.metrics.BackgroundSyncerFactory;
import com.amazon.ftv.screensaver.app.metrics.AccountSessionFactory;
import com.amazon.ftv.screensaver.app.metrics.OperationModeClientFactory;
import com.amazon.ftv.screensaver.app.metrics.AmazonPhotosSignInMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.EndpointErrorClientFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreenStateFactory;
import com.amazon.ftv.screensaver.app.metrics.ServiceEndpointProviderFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.StateClientFactory;
import com.amazon.ftv.screensaver.app.metrics.BackgroundWorkerFactory;
import com.amazon.ftv.screensaver.app.metrics.SdkMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.ServiceFactory;
import com.amazon.ftv.screensaver.app.metrics.PublishingMetricsBackendFactory;
import com.amazon.ftv.screensaver.app.metrics.RemoteControlFactory;
import com.amazon.ftv.screensaver.app.metrics.ResourceLoaderFactory;
import com.amazon.ftv.screensaver.app.metrics.OobeMppReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.SessionInfoFactory;
import com.amazon.ftv.screensaver.app.metrics.LocalSourceFactory;
import com.amazon.ftv.screensaver.app.metrics.CloudStatusCheckerFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverSettingsMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.ProfileSessionFactory;
import com.amazon.ftv.screensaver.app.metrics.SettingsFactory2;
import com.amazon.ftv.screensaver.app.metrics.ApplicationModule_ProvideSettingsStoreFactory;
import com.amazon.ftv.screensaver.app.metrics.SettingsModelFactory;
import com.amazon.ftv.screensaver.app.metrics.OobeExperienceClientFactory;
import com.amazon.ftv.screensaver.app.metrics.ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory;
import com.amazon.ftv.screensaver.app.metrics.SaverViewFactory;
import com.amazon.ftv.screensaver.app.metrics.FirstClientFactory;
import com.amazon.ftv.screensaver.app.metrics.RoutingMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.TakeoverFactory;
import com.amazon.ftv.screensaver.app.metrics.ProviderMismatchOffReporterFactory;
import com.amazon.ftv.screensaver.app.metrics.TokenProviderFactory;
import com.amazon.ftv.screensaver.app.metrics.TokenProviderModule;
import com.amazon.ftv.screensaver.app.metrics.UiRootFactory;
import com.amazon.ftv.screensaver.app.metrics.UssClientFactory;
import com.amazon.ftv.screensaver.app.metrics.IncentiveMetricsFactory;
import com.amazon.ftv.screensaver.app.metrics.ViewFactory;
import com.amazon.ftv.screensaver.app.metrics.UserSelectionCacheReporterFactory;
import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.metrics2.TakeoverChooserMetrics;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;
import com.amazon.ftv.screensaver.app.network.panda.PandaMetrics;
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
import com.amazon.ftv.screensaver.app.uss.SyncComponents;
import com.amazon.ftv.screensaver.app.ui.RemoteScreensaverUpdateNotifier;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import app.account.AccountInfo;
import app.account.ClientInfo2;
import app.account.CollectionProvider;
import app.account.CollectionsBundle;
import app.account.DeviceInfo;
import app.account.ScreensaverCollectionSerializer;
import app.account.ScreensaverContext;
import app.account.module.MainExecutorFactory;
import app.ads.metrics.CevicheMetricsReporter;
import app.collection.CollectionNames;
import app.device.core.metrics.MetricFactory;
import app.device.core.raltetra.RaltetraManager;
import app.lock.restrictions.RestrictionChecker;
import app.logging.Logger2;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.MinervaMetricsWriter;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.time.CollectionIds;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;
import app.time.NetworkMonitor;

import dagger.internal.DoubleCheck;
import io.reactivex.subjects.Subject;
import javax.inject.Provider;

import java.util.concurrent.Executor;

/**
 * Component over ApplicationModule, MetricsModule, ExecutorModule, TokenProviderModule and the
 * Minerva module, whose methods are spread over ScreensaverMetricsFactory and four other classes.
 * Every binding is a DoubleCheck provider: nothing is built until a getter first asks for it, and
 * then one instance is kept for the life of the component. Building lazily matters, because some
 * constructors read ScreensaverApplication.getComponent(), which is null until build() returns.
 */
public final class AppComponentImpl implements AppComponent {
  /**
   * Assigned first, since SessionStoreFactory and many later create() calls take this provider by
   * reference.
   */
  private Provider<Context> contextProvider;

  /**
   * The shared Logger2; assigned second because nearly every create() call after it is handed this
   * provider.
   */
  private Provider<Logger2> loggerProvider;

  /**
   * Built by SessionStoreFactory from context and logger; getSystemUtil returns it, and account,
   * metrics, sync and hint bindings take it.
   */
  private Provider<DeviceEnvironment> deviceEnvironmentProvider;

  /**
   * Built from the logger alone; the cloud client, sync, takeover, stats and settings-view
   * bindings all read this one store.
   */
  private Provider<SettingsPreferences> settingsPreferencesProvider;

  /**
   * From StatusTrackerFactory; also handed to the collections bundle and the USS sync helper.
   */
  private Provider<CollectionIds> collectionIdsProvider;

  /**
   * Returned by getScreensaverEventSubject and passed to the thermal receiver's factory, so both
   * hold the same Subject.
   */
  private Provider<Subject<ScreensaverEvent>> screensaverEventSubjectProvider;

  /**
   * Supplied by RecentPhotoStoreFactory, whose name does not follow the type it binds; look
   * bindings up by field, not by factory name.
   */
  private Provider<ExecutionModeConfig> executionModeConfigProvider;

  /**
   * Only getTimestampSource reads it; no other binding here takes it.
   */
  private Provider<TimestampSource> timestampSourceProvider;

  /**
   * Handed to the DCM recorder's factory and returned by getMarketplaceDimension.
   */
  private Provider<MarketplaceDimension> marketplaceDimensionProvider;

  /**
   * Nothing in the graph takes it; getStorage is its only reader.
   */
  private Provider<RestrictionChecker> restrictionCheckerProvider;

  /**
   * Read only through getScreensaverCollectionSerializer.
   */
  private Provider<ScreensaverCollectionSerializer> collectionSerializerProvider;

  /**
   * Read only through getItemsMapper.
   */
  private Provider<ItemsMapper> itemsMapperProvider;

  /**
   * Read only through getCollectionTypeMapper.
   */
  private Provider<CollectionTypeMapper> collectionTypeMapperProvider;

  /**
   * From TakeoverStateFactory; the USS sync helper and the preference helper take it, and
   * getPhotosAppStateReader returns it.
   */
  private Provider<PhotosAppStateReader> photosAppStateReaderProvider;

  /**
   * Returned by getUiController; no other binding takes it.
   */
  private Provider<RemoteScreensaverUpdateNotifier> updateNotifierProvider;

  /**
   * Taken by the Minerva filter chain, the two reporters built by ViewFactory and
   * DisplayModelFactory, and getPresenter.
   */
  private Provider<ProfileTypeSource> profileTypeSourceProvider;

  private Provider<ProfileTypeConfig> profileTypeConfigProvider;

  /**
   * App version config that every Minerva writer takes.
   */
  private Provider<AppVersionConfig> appVersionConfigProvider;

  /**
   * Collection names for the session metrics helper and the settings view.
   */
  private Provider<CollectionNames> collectionNamesProvider;

  /**
   * Taken by the hint manager and returned by getNetworkMonitor.
   */
  private Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * Built on first get from the context; the USS sync helper takes it.
   */
  private Provider<AmbientSupportChecker> ambientSupportCheckerProvider;

  /**
   * Timeout helper shared by the preference helper, deregistration handler and settings view;
   * getCacheHolder returns the same one.
   */
  private Provider<ScreensaverTimeoutHelper> timeoutHelperProvider;

  /**
   * Read only through getDateFormatter.
   */
  private Provider<DateFormatter> dateFormatterProvider;

  /**
   * Version code handed to the raltetra manager only.
   */
  private Provider<Integer> appVersionCodeProvider;

  /**
   * Typed Object; every Minerva writer takes it, and minervaRecorderProvider tests it for null.
   */
  private Provider<Object> minervaClientProvider;

  /**
   * Logging flag from the metrics-package SaverComponent; every Minerva writer takes it.
   */
  private Provider<Boolean> minervaLoggingEnabledProvider;

  /**
   * Account manager, read only by the account info binding.
   */
  private Provider<MAPAccountManager> accountManagerProvider;

  /**
   * Attribute store shared by the account info, client info and device info bindings.
   */
  private Provider<CustomerAttributeStore> customerAttributeStoreProvider;

  /**
   * Account info feeding client info, device info, the screensaver context and the Ceviche
   * reporter.
   */
  private Provider<AccountInfo> accountInfoProvider;

  /**
   * Client info for the screensaver context, Ceviche reporter and takeover util; getBackend
   * returns it.
   */
  private Provider<ClientInfo2> clientInfoProvider;

  /**
   * The scoped DCM recorder; getMetricsPublisher returns it, and metricRecorderProvider takes it
   * as one member.
   */
  private Provider<ClientMetricsRecorder> clientMetricsRecorderProvider;

  /**
   * Unscoped view of clientMetricsRecorderProvider; most bindings that record metrics take this
   * rather than the full recorder.
   */
  private Provider<MetricRecorder> dcmRecorderProvider;

  /**
   * Device info built with the DCM recorder; taken by metrics, sync, hint and cloud-drive
   * bindings.
   */
  private Provider<DeviceInfo> deviceInfoProvider;

  /**
   * Collections bundle, taken only by the screensaver context.
   */
  private Provider<CollectionsBundle> collectionsBundleProvider;

  /**
   * Taken by the screensaver context and the initialization helper; getThermalMonitor returns the
   * same instance.
   */
  private Provider<ThermalNotificationBroadcastReceiver> thermalReceiverProvider;

  /**
   * Built from account, client and device info, both recorder providers, the bundle and the
   * thermal receiver; much of the later graph takes it.
   */
  private Provider<ScreensaverContext> screensaverContextProvider;

  /**
   * Metric factory from the screensaver context; only the publishing backend takes it.
   */
  private Provider<MetricFactory> metricFactoryProvider;

  /**
   * Publishing member of the full recorder.
   */
  private Provider<PublishingMetricsBackend> publishingBackendProvider;

  /**
   * Ceviche member of the full recorder, built from context, client info and account info.
   */
  private Provider<CevicheMetricsReporter> cevicheReporterProvider;

  /**
   * Dimension validator that every Minerva writer takes; also handed to the initialization helper.
   */
  private Provider<ArcusDimensionValidator> dimensionValidatorProvider;

  /**
   * Sampling controller given to both provider-mismatch reporters and the initialization helper.
   */
  private Provider<ArcusSamplingRateControllerProvider> samplingRateControllerProvider;

  /**
   * Assigned by initializeMinerva; only the Minerva filter chain takes it.
   */
  private Provider<MinervaMetric> routingMetricProvider;

  /**
   * The Minerva member: the filtered routing metric when a Minerva client exists, otherwise a bare
   * CompositeMetricRecorder.
   */
  private Provider<MetricRecorder> minervaRecorderProvider;

  /**
   * Full recorder for sdkMetrics, the endpoint state wrapper, the API validator, takeover chooser
   * metrics and storage mode tracker. The four MetricRecorder provider fields share one type, so
   * the compiler will not catch one passed in place of another.
   */
  private Provider<MetricRecorder> metricRecorderProvider;

  /**
   * Recorder used by the raltetra manager alone.
   */
  private Provider<MetricRecorder> localRecorderProvider;

  /**
   * The TokenProvider that the client config and the Panda client share.
   */
  private Provider<TokenProvider> tokenProvider;

  /**
   * User agent from the platform module and context; only the client config takes it.
   */
  private Provider<UserAgentProvider> userAgentProvider;

  /**
   * SDK metrics over the full recorder; only the client config takes it.
   */
  private Provider<SdkMetrics> sdkMetricsProvider;

  /**
   * Client config, read only by the cloud client binding.
   */
  private Provider<ClientConfig> clientConfigProvider;

  /**
   * The one CDClient; endpoint config, sync, deregistration, account checks, collections, takeover
   * and device helpers all receive this instance.
   */
  private Provider<CDClient> cdClientProvider;

  /**
   * Taken by the endpoint state util, USS sync helper, initialization helper and experiment
   * manager; getRaltetraClient returns it.
   */
  private Provider<RaltetraManager> raltetraManagerProvider;

  /**
   * Remote config taken by the initialization helper, Panda client, experiment manager, API
   * validator and eligibility checker.
   */
  private Provider<RemoteConfigManager2> remoteConfigManagerProvider;

  /**
   * Endpoint config built from the cloud client; taken by the initialization helper, Panda client
   * and API validator.
   */
  private Provider<EndpointConfigHelper> endpointConfigHelperProvider;

  /**
   * Shared by the two provider reporters, the endpoint state util and the USS sync helper.
   */
  private Provider<AlexaSettingsUtil> alexaSettingsUtilProvider;

  /**
   * Settings metrics for sync components and the USS sync helper; getAssetProvider returns it.
   */
  private Provider<SettingsMetrics> settingsMetricsProvider;

  /**
   * Built, like the next field, from alexaSettingsUtil and the profile type source; both feed
   * syncComponents.
   */
  private Provider<ActiveProviderIdReporter> activeProviderIdReporterProvider;

  private Provider<ProviderCollectionsReporter> providerCollectionsReporterProvider;

  /**
   * Taken only by the USS sync helper.
   */
  private Provider<SyncComponents> syncComponentsProvider;

  /**
   * Taken only by the USS sync helper.
   */
  private Provider<DeviceAccountIdHelper> deviceAccountIdHelperProvider;

  /**
   * Endpoint state util shared by the client wrapper and the state reporter.
   */
  private Provider<EndpointStateUtil> endpointStateUtilProvider;

  /**
   * Client wrapper over the full recorder; only the USS sync helper takes it.
   */
  private Provider<EndpointStateClientWrapper> endpointStateClientWrapperProvider;

  private Provider<EndpointStateReporter> endpointStateReporterProvider;

  /**
   * Taken by the preference helper, so it is assigned before that helper.
   */
  private Provider<UssSyncHelper> ussSyncHelperProvider;

  private Provider<AccountSettingsPreferenceHelper> preferenceHelperProvider;

  /**
   * Also an input of the initialization helper; getAuthManager returns it.
   */
  private Provider<AccountDeregistrationHandler> deregistrationHandlerProvider;

  /**
   * Built from remote config, dimension validator, endpoint config, raltetra manager, sampling
   * controller, thermal receiver, deregistration handler and context.
   */
  private Provider<InitializationHelper> initializationHelperProvider;

  /**
   * Same four inputs as the next two fields but a separate factory and instance; the takeover util
   * also takes it.
   */
  private Provider<AccountFeatures> accountFeaturesProvider;

  /**
   * Read by the eligibility checker and getAccountUsage.
   */
  private Provider<AccountUsage> accountUsageProvider;

  /**
   * Read only through getPrimeBenefitStore.
   */
  private Provider<PrimeBenefitStore> primeBenefitStoreProvider;

  private Provider<IncentiveEligibility> incentiveEligibilityProvider;

  private Provider<CollectionProvider> collectionProvider;

  /**
   * Panda metrics over the DCM recorder; only the Panda client takes it.
   */
  private Provider<PandaMetrics> pandaMetricsProvider;

  private Provider<PandaClient> pandaClientProvider;

  private Provider<AlexaMobileAppHelper> alexaMobileAppHelperProvider;

  /**
   * Hint fetcher over device info; only the hint manager takes it.
   */
  private Provider<HintFetcher> hintFetcherProvider;

  private Provider<AlexaHintManager> alexaHintManagerProvider;

  private Provider<RaltetraExperimentManager> experimentManagerProvider;

  /**
   * Returned by getBootstrap.
   */
  private Provider<RaltetraApiValidator> apiValidatorProvider;

  private Provider<TakeoverUtil> takeoverUtilProvider;

  private Provider<TakeoverChooserMetrics> takeoverChooserMetricsProvider;

  private Provider<InvalidSelectionMetrics> invalidSelectionMetricsProvider;

  private Provider<StorageModeTracker> storageModeTrackerProvider;

  private Provider<StorageStatsHelper> storageStatsHelperProvider;

  private Provider<MemoryStatsHelper> memoryStatsHelperProvider;

  private Provider<TempFileRemover> tempFileRemoverProvider;

  private Provider<ForegroundPackageNameHelper> foregroundHelperProvider;

  private Provider<SessionMetricsHelper> sessionMetricsHelperProvider;

  private Provider<ScreensaverView> settingsViewProvider;

  /**
   * Returned by getMetricsSink.
   */
  private Provider<OperationalMetricsReporter> operationalReporterProvider;

  private Provider<LanguageChecker> languageCheckerProvider;

  /**
   * Returned by getUpdater.
   */
  private Provider<PhotosEligibilityChecker> eligibilityCheckerProvider;

  /**
   * Returned by getViewFactory, not by getViewModelFactory.
   */
  private Provider<SystemSettingsOpener> settingsOpenerProvider;

  /**
   * Main-looper executor from the app.account ExecutorModule, not from configModule.
   */
  private Provider<Executor> mainThreadExecutorProvider;

  /**
   * Background pool from configModule; getBackgroundExecutor returns it.
   */
  private Provider<Executor> backgroundExecutorProvider;

  /**
   * Private, so a component comes only from Builder.build(), which has already checked and filled
   * every module field initialize reads.
   */
  private AppComponentImpl(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a new, empty Builder; builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create() keeps the providers it is handed, so a field must be assigned
   * before any factory that takes it, or that factory keeps null.
   */
  private void initialize(final Builder builder) {
    // The lambdas below capture this local, so a built component keeps the module it was built
    // with even if setAppModule is called again on the builder.
    final ApplicationModule appModule = builder.appModule;
    this.contextProvider = DoubleCheck.provider(ContextFactory2.create(appModule));
    this.loggerProvider = DoubleCheck.provider(ApplicationModule_ProvideLoggerFactory.create(appModule));
    // Takes both providers assigned just above; placed above them, the factory would be handed
    // null.
    this.deviceEnvironmentProvider =
        DoubleCheck.provider(SessionStoreFactory.create(appModule, contextProvider, loggerProvider));
    this.settingsPreferencesProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSettingsStoreFactory.create(appModule, loggerProvider));
    this.collectionIdsProvider = DoubleCheck.provider(StatusTrackerFactory.create(appModule));
    // One subject for the whole app: the thermal receiver, the settings and the running
    // screensaver all post to and read from this bus.
    this.screensaverEventSubjectProvider =
        DoubleCheck.provider(EventSubjectFactory.create(appModule));
    // The one ExecutionModeConfig: getSyncProvider hands out the same instance the Minerva writers
    // hold, so setMode reaches their records.
    this.executionModeConfigProvider = DoubleCheck.provider(RecentPhotoStoreFactory.create(appModule));
    // No other binding takes this provider, so its position in the sequence is free.
    this.timestampSourceProvider = DoubleCheck.provider(FreeStorageSupplierFactory.create(appModule));
    // Must stay above the DCM recorder binding, whose factory takes this provider.
    this.marketplaceDimensionProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAppConfigFactory.create(appModule));
    this.restrictionCheckerProvider =
        DoubleCheck.provider(RestrictionsGatewayFactory.create(appModule));
    // A lambda instead of a factory: the module method runs on the first get, with only appModule
    // captured.
    this.collectionSerializerProvider =
        DoubleCheck.provider(() -> ErrorReporterFactory.provideGateway(appModule));
    this.itemsMapperProvider =
        DoubleCheck.provider(() -> WakeLockFactory.providePreferences(appModule));
    this.collectionTypeMapperProvider =
        DoubleCheck.provider(() -> ServiceFactory.provideService(appModule));
    this.photosAppStateReaderProvider = DoubleCheck.provider(TakeoverStateFactory.create(appModule));
    this.updateNotifierProvider =
        DoubleCheck.provider(() -> UiRootFactory.provideUiRoot(appModule));
    this.profileTypeSourceProvider = DoubleCheck.provider(ProfileSessionFactory.create(appModule));
    this.profileTypeConfigProvider =
        DoubleCheck.provider(DownloadManagerFactory.create(appModule, profileTypeSourceProvider));
    this.appVersionConfigProvider = DoubleCheck.provider(ResourceLoaderFactory.create(appModule));
    this.collectionNamesProvider =
        DoubleCheck.provider(ProvideCollectionNamesFactory.create(appModule));
    this.networkMonitorProvider =
        DoubleCheck.provider(NetworkMonitorFactory.create(appModule, loggerProvider));
    // Lambda bindings read other fields only when first asked, so contextProvider is read then,
    // not now; only create() calls need their inputs assigned above them.
    this.ambientSupportCheckerProvider =
        DoubleCheck.provider(() -> AppConfigFactory.provideAppConfig(appModule, contextProvider.get()));
    this.timeoutHelperProvider =
        DoubleCheck.provider(ApplicationModule_ProvideSaverPresenterFactory.create(appModule, contextProvider, loggerProvider));
    // The device environment and logger are fetched inside the lambda, so the first date formatter
    // request also builds those two if they are not built yet.
    this.dateFormatterProvider =
        DoubleCheck.provider(
            () -> DisplayBindingFactory.provideDisplay(
                appModule, deviceEnvironmentProvider.get(), loggerProvider.get()));
    this.appVersionCodeProvider =
        DoubleCheck.provider(AppVersionCodeFactory.create(appModule, loggerProvider));
    // Null when the device has no Minerva service; every writer, and so every Minerva reporter,
    // is then null as well.
    this.minervaClientProvider =
        DoubleCheck.provider(MinervaClientFactory.create(appModule, contextProvider));
    // Uses builder.saverComponent, which build() always sets before this constructor runs.
    this.minervaLoggingEnabledProvider =
        DoubleCheck.provider(MinervaLoggingEnabledFactory.create(builder.saverComponent, contextProvider));

    this.accountManagerProvider = DoubleCheck.provider(AccountManagerFactory.create(appModule));
    this.customerAttributeStoreProvider =
        DoubleCheck.provider(CustomerAttributeStoreFactory.create(appModule));
    // Needs the account manager, attribute store and device environment, all assigned above.
    this.accountInfoProvider =
        DoubleCheck.provider(
            AccountFactory.create(
                appModule, accountManagerProvider, customerAttributeStoreProvider,
                deviceEnvironmentProvider));
    this.clientInfoProvider =
        DoubleCheck.provider(
            AuthSessionFactory.create(
                appModule, accountInfoProvider, customerAttributeStoreProvider, loggerProvider));

    // The DCM recorder (the platform recorder behind its weblab valve). The module's "dcm"
    // parameters take it; so does the screensaver context, because the full recorder below
    // publishes through that context and cannot be built before it.
    this.clientMetricsRecorderProvider =
        DoubleCheck.provider(
            DigitalMusicCMetricsFactoryFactory.create(appModule, loggerProvider, marketplaceDimensionProvider));
    // Not wrapped in DoubleCheck: every get forwards to the scoped DCM recorder, so both fields
    // yield one instance.
    this.dcmRecorderProvider = () -> clientMetricsRecorderProvider.get();
    this.deviceInfoProvider =
        DoubleCheck.provider(
            DeviceRegistryFactory.create(
                appModule, accountInfoProvider, customerAttributeStoreProvider, loggerProvider,
                dcmRecorderProvider));
    this.collectionsBundleProvider =
        DoubleCheck.provider(LastSeenTrackerFactory.create(appModule, collectionIdsProvider));
    // Null on devices without the thermal event feature.
    this.thermalReceiverProvider =
        DoubleCheck.provider(
            ReceiverFactory.create(
                appModule, loggerProvider, contextProvider, screensaverEventSubjectProvider));
    // Takes seven providers, including both views of the DCM recorder; every later binding that
    // takes screensaverContextProvider depends on this line coming first.
    this.screensaverContextProvider =
        DoubleCheck.provider(
            ScreensaverEngineFactory.create(
                appModule,
                accountInfoProvider,
                clientInfoProvider,
                deviceInfoProvider,
                clientMetricsRecorderProvider,
                dcmRecorderProvider,
                collectionsBundleProvider,
                thermalReceiverProvider));
    this.metricFactoryProvider =
        DoubleCheck.provider(SessionInfoFactory.create(appModule, screensaverContextProvider));
    // Depends on metricFactoryProvider, which depends on the screensaver context, so this chain
    // must follow the context binding.
    this.publishingBackendProvider =
        DoubleCheck.provider(
            PublishingMetricsBackendFactory.createFactory(
                appModule, metricFactoryProvider, loggerProvider, deviceEnvironmentProvider,
                screensaverContextProvider));
    this.cevicheReporterProvider =
        DoubleCheck.provider(
            NetworkClientFactory.create(
                appModule, contextProvider, clientInfoProvider, accountInfoProvider));
    // Must precede initializeMinerva, since every writer takes this provider.
    this.dimensionValidatorProvider =
        DoubleCheck.provider(
            ProfileStateReporterFactory.create(
                appModule, contextProvider, deviceEnvironmentProvider, deviceInfoProvider,
                loggerProvider, dcmRecorderProvider));
    // Must also precede initializeMinerva, because the two provider-mismatch reporters take it.
    this.samplingRateControllerProvider =
        DoubleCheck.provider(
            ProfileEventReporterFactory.newInstance(
                appModule, deviceEnvironmentProvider, deviceInfoProvider, loggerProvider,
                dcmRecorderProvider));

    // Runs here because the writers need the providers assigned above, and the routing metric it
    // assigns is needed by the filter chain just below.
    initializeMinerva(builder);

    // Profile-gated Minerva routing, then the full recorder: DCM, Publishing, Ceviche and Minerva.
    // Without the device's Minerva client every writer and reporter is null (SaverComponent), so
    // Minerva metrics are off: the Minerva member records nothing.
    final Provider<MetricRecorder> minervaRoutingProvider =
        FilterChainFactory.create(
            appModule, loggerProvider, profileTypeSourceProvider, routingMetricProvider);
    // The null test runs once, on the first get; DoubleCheck then keeps the chosen recorder, and
    // when the client is null the routing provider is never called.
    this.minervaRecorderProvider =
        DoubleCheck.provider(
            () -> minervaClientProvider.get() != null
                ? minervaRoutingProvider.get() : new CompositeMetricRecorder());
    // Assigned before sdkMetrics, the endpoint state wrapper and the other full-recorder users
    // below.
    this.metricRecorderProvider =
        DoubleCheck.provider(
            StreamingSourceFactory.create(
                appModule, clientMetricsRecorderProvider, publishingBackendProvider,
                cevicheReporterProvider, minervaRecorderProvider));

    // builder.tokenProviderModule is always a fresh module made by build().
    this.tokenProvider = DoubleCheck.provider(TokenProviderFactory.create(builder.tokenProviderModule));
    this.userAgentProvider =
        DoubleCheck.provider(AppInfoFactory.create(builder.platformModule, contextProvider));
    // SDK metrics get the full recorder, not the DCM one.
    this.sdkMetricsProvider =
        DoubleCheck.provider(SdkMetricsFactory.create(builder.platformModule, metricRecorderProvider));
    this.clientConfigProvider =
        DoubleCheck.provider(
            ClientConfigFactory.createFactory(
                builder.platformModule, tokenProvider, userAgentProvider, sdkMetricsProvider));
    // Built from the client config and settings store; every later binding that takes
    // cdClientProvider needs this line above it.
    this.cdClientProvider =
        DoubleCheck.provider(
            CloudClientFactory.create(
                builder.platformModule, clientConfigProvider, settingsPreferencesProvider));

    // The DCM valve asks the raltetra manager for its treatment on every record, so the manager
    // records through the module's recorder without the valve: the plain platform recorder and
    // Minerva.
    this.localRecorderProvider =
        DoubleCheck.provider(LocalSourceFactory.create(appModule, contextProvider, minervaRecorderProvider));
    this.raltetraManagerProvider =
        DoubleCheck.provider(
            AccountSessionFactory.create(
                appModule, screensaverContextProvider, loggerProvider, localRecorderProvider,
                deviceEnvironmentProvider, appVersionCodeProvider));
    this.remoteConfigManagerProvider =
        DoubleCheck.provider(
            RemoteControlFactory.createFactory(
                appModule, deviceEnvironmentProvider, deviceInfoProvider, loggerProvider,
                dcmRecorderProvider));
    this.endpointConfigHelperProvider =
        DoubleCheck.provider(
            SaverAdapterFactory.create(
                appModule, cdClientProvider, settingsPreferencesProvider, loggerProvider,
                screensaverContextProvider));
    this.alexaSettingsUtilProvider =
        DoubleCheck.provider(
            () -> AdapterFactory.provideAdapter(
                appModule, dcmRecorderProvider.get(), loggerProvider.get()));
    this.settingsMetricsProvider =
        DoubleCheck.provider(
            () -> UserSelectionCacheReporterFactory.provideRenderer(
                appModule, dcmRecorderProvider.get(), loggerProvider.get()));
    // This reporter and the next pull alexaSettingsUtil and the profile type source when first
    // asked.
    this.activeProviderIdReporterProvider =
        DoubleCheck.provider(
            () -> ViewFactory.provide(
                appModule, alexaSettingsUtilProvider.get(), profileTypeSourceProvider.get()));
    this.providerCollectionsReporterProvider =
        DoubleCheck.provider(
            () -> DisplayModelFactory.provideDisplayModel(
                appModule, alexaSettingsUtilProvider.get(), profileTypeSourceProvider.get()));
    // Reads six providers at first get; being a lambda, it may sit anywhere relative to them, but
    // this field itself must be set before the USS sync helper's create() below.
    this.syncComponentsProvider =
        DoubleCheck.provider(
            () -> UssClientFactory.provideNonNull(
                appModule,
                settingsPreferencesProvider.get(),
                activeProviderIdReporterProvider.get(),
                providerCollectionsReporterProvider.get(),
                settingsMetricsProvider.get(),
                deviceEnvironmentProvider.get(),
                loggerProvider.get()));
    this.deviceAccountIdHelperProvider =
        DoubleCheck.provider(
            () -> CloudDriveClientFactory.provideCloudDrive(
                appModule, settingsPreferencesProvider.get(), deviceInfoProvider.get(),
                cdClientProvider.get(), loggerProvider.get()));
    this.endpointStateUtilProvider =
        DoubleCheck.provider(
            () -> EndpointStateStoreFactory.proxyProvide(
                appModule, settingsPreferencesProvider.get(), alexaSettingsUtilProvider.get(),
                screensaverContextProvider.get(), raltetraManagerProvider.get(), loggerProvider.get()));
    // Records through the full recorder rather than the DCM one.
    this.endpointStateClientWrapperProvider =
        DoubleCheck.provider(
            () -> EndpointStateFactory.provideEndpointState(
                appModule, contextProvider.get(), endpointStateUtilProvider.get(),
                metricRecorderProvider.get(), loggerProvider.get()));
    this.endpointStateReporterProvider =
        DoubleCheck.provider(
            () -> EndpointStateHolderFactory.provideEndpointStateHolder(
                appModule, loggerProvider.get(), settingsPreferencesProvider.get(),
                endpointStateUtilProvider.get()));
    // A create() call taking fifteen providers: each must already be assigned, including
    // lambda-built ones such as syncComponentsProvider and endpointStateClientWrapperProvider.
    this.ussSyncHelperProvider =
        DoubleCheck.provider(
            SyncCoordinatorFactory.create(
                appModule,
                settingsPreferencesProvider,
                screensaverContextProvider,
                raltetraManagerProvider,
                settingsMetricsProvider,
                syncComponentsProvider,
                alexaSettingsUtilProvider,
                cdClientProvider,
                deviceAccountIdHelperProvider,
                loggerProvider,
                collectionIdsProvider,
                dcmRecorderProvider,
                deviceEnvironmentProvider,
                endpointStateClientWrapperProvider,
                photosAppStateReaderProvider,
                ambientSupportCheckerProvider));
    // Takes ussSyncHelperProvider, so it must follow the binding above.
    this.preferenceHelperProvider =
        DoubleCheck.provider(
            SyncJobControllerFactory.create(
                appModule, photosAppStateReaderProvider, settingsPreferencesProvider,
                screensaverContextProvider, timeoutHelperProvider, ussSyncHelperProvider,
                loggerProvider));
    this.deregistrationHandlerProvider =
        DoubleCheck.provider(
            AuthControllerFactory.create(
                appModule, loggerProvider, dcmRecorderProvider, settingsPreferencesProvider,
                deviceEnvironmentProvider, screensaverContextProvider, cdClientProvider,
                timeoutHelperProvider));
    // Must follow the deregistration handler it takes; remote config, endpoint config and the
    // raltetra manager come earlier for the same reason.
    this.initializationHelperProvider =
        DoubleCheck.provider(
            BackgroundTaskRunnerFactory.newInstance(
                appModule,
                remoteConfigManagerProvider,
                dimensionValidatorProvider,
                endpointConfigHelperProvider,
                raltetraManagerProvider,
                samplingRateControllerProvider,
                thermalReceiverProvider,
                loggerProvider,
                deregistrationHandlerProvider,
                contextProvider));
    // These three bindings take the same four providers but use separate factories and give
    // separate instances.
    this.accountFeaturesProvider =
        DoubleCheck.provider(
            BackgroundSyncerFactory.create(
                appModule, screensaverContextProvider, cdClientProvider, loggerProvider,
                deviceEnvironmentProvider));
    this.accountUsageProvider =
        DoubleCheck.provider(
            CloudStatusCheckerFactory.create(
                appModule, screensaverContextProvider, cdClientProvider, loggerProvider,
                deviceEnvironmentProvider));
    this.primeBenefitStoreProvider =
        DoubleCheck.provider(
            CloudAccountCheckerFactory.create(
                appModule, screensaverContextProvider, cdClientProvider, loggerProvider,
                deviceEnvironmentProvider));
    this.incentiveEligibilityProvider =
        DoubleCheck.provider(
            SaverViewFactory.create(
                appModule, screensaverContextProvider, deviceEnvironmentProvider,
                settingsPreferencesProvider, loggerProvider));
    this.collectionProvider =
        DoubleCheck.provider(
            StockPhotosProviderFactory.create(appModule, screensaverContextProvider, cdClientProvider));
    this.pandaMetricsProvider =
        DoubleCheck.provider(
            () -> PandaClientFactory2.providePandaClient(appModule, dcmRecorderProvider.get()));
    // Uses the component's one TokenProvider, the same one the cloud client config holds; every
    // input is fetched at the first get.
    this.pandaClientProvider =
        DoubleCheck.provider(
            () -> PandaClientFactory.provideChecked(
                appModule,
                contextProvider.get(),
                tokenProvider.get(),
                endpointConfigHelperProvider.get(),
                remoteConfigManagerProvider.get(),
                loggerProvider.get(),
                pandaMetricsProvider.get(),
                deviceEnvironmentProvider.get()));
    this.alexaMobileAppHelperProvider =
        DoubleCheck.provider(
            () -> DeviceFactory.provide(
                appModule, cdClientProvider.get(), deviceInfoProvider.get(),
                deviceEnvironmentProvider.get(), loggerProvider.get()));
    // Assigned before the hint manager, whose create() takes it.
    this.hintFetcherProvider =
        DoubleCheck.provider(EndpointResolverFactory.create(appModule, deviceInfoProvider));
    this.alexaHintManagerProvider =
        DoubleCheck.provider(
            ServiceEndpointProviderFactory.create(
                appModule, screensaverContextProvider, deviceEnvironmentProvider, loggerProvider,
                hintFetcherProvider, deviceInfoProvider, networkMonitorProvider,
                dcmRecorderProvider));
    this.experimentManagerProvider =
        DoubleCheck.provider(
            () -> ScreenControllerFactory.provideScreenController(
                appModule, raltetraManagerProvider.get(), remoteConfigManagerProvider.get(),
                settingsPreferencesProvider.get(), loggerProvider.get()));
    this.apiValidatorProvider =
        DoubleCheck.provider(
            () -> ControllerFactory.provideController(
                appModule, remoteConfigManagerProvider.get(), endpointConfigHelperProvider.get(),
                metricRecorderProvider.get(), loggerProvider.get()));
    // The first get also builds accountFeatures and the cloud client if they are not built yet.
    this.takeoverUtilProvider =
        DoubleCheck.provider(
            () -> TakeoverFactory.provideTakeover(
                appModule, cdClientProvider.get(), clientInfoProvider.get(),
                dcmRecorderProvider.get(), accountFeaturesProvider.get(),
                settingsPreferencesProvider.get()));
    this.takeoverChooserMetricsProvider =
        DoubleCheck.provider(
            () -> ScreenStateFactory.provide(appModule, metricRecorderProvider.get()));
    this.invalidSelectionMetricsProvider =
        DoubleCheck.provider(
            () -> NavigatorFactory2.provideNavigator(
                appModule, dcmRecorderProvider.get(), loggerProvider.get()));
    this.storageModeTrackerProvider =
        DoubleCheck.provider(
            ScreensaverConfigFactory.create(appModule, loggerProvider, metricRecorderProvider));
    this.storageStatsHelperProvider =
        DoubleCheck.provider(
            () -> SaverLifecycleFactory.provideChecked(
                appModule, contextProvider.get(), loggerProvider.get(),
                settingsPreferencesProvider.get(), dcmRecorderProvider.get()));
    this.memoryStatsHelperProvider =
        DoubleCheck.provider(
            () -> SettingsFactory2.proxyProvide(
                appModule, contextProvider.get(), settingsPreferencesProvider.get(),
                dcmRecorderProvider.get()));
    this.tempFileRemoverProvider =
        DoubleCheck.provider(
            () -> PlaybackStateFactory.provideChecked(
                appModule, contextProvider.get(), loggerProvider.get(), dcmRecorderProvider.get()));
    this.foregroundHelperProvider =
        DoubleCheck.provider(
            BackgroundWorkerFactory.create(
                appModule, contextProvider, dcmRecorderProvider, loggerProvider));
    this.sessionMetricsHelperProvider =
        DoubleCheck.provider(
            AlbumRepositoryFactory.create(
                appModule, dcmRecorderProvider, deviceEnvironmentProvider, loggerProvider,
                collectionNamesProvider, settingsPreferencesProvider));
    this.settingsViewProvider =
        DoubleCheck.provider(
            () -> SettingsModelFactory.provideSettingsModel(
                appModule, dcmRecorderProvider.get(), collectionNamesProvider.get(),
                timeoutHelperProvider.get(), settingsPreferencesProvider.get()));
    this.operationalReporterProvider =
        DoubleCheck.provider(
            OperationalMetricsReporterFactory.create(appModule, dcmRecorderProvider, loggerProvider));
    // The three classes below have no module method; the component builds them itself.
    this.languageCheckerProvider =
        DoubleCheck.provider(() -> new LanguageChecker(contextProvider.get()));
    this.eligibilityCheckerProvider =
        DoubleCheck.provider(
            () -> new PhotosEligibilityChecker(accountUsageProvider.get(), remoteConfigManagerProvider.get()));
    // SystemSettingsOpener::new serves as the Provider, and DoubleCheck calls the no-argument
    // constructor only once.
    this.settingsOpenerProvider = DoubleCheck.provider(SystemSettingsOpener::new);
    // getExecutor() is the paged lists' notify executor, so it posts to the main looper. The
    // configModule's factories (ExecutorFactory, ExecutorFactory2) both supply its background pool.
    this.mainThreadExecutorProvider =
        DoubleCheck.provider(MainExecutorFactory.create(new app.account.module.ExecutorModule()));
    // backgroundExecutor() builds a new pool on every call, so the scope keeps it to one pool.
    this.backgroundExecutorProvider =
        DoubleCheck.provider(ExecutorFactory.create(builder.configModule));
  }

  /**
   * The Minerva routing reporter and the reporters and writers it routes to. Each of
   * createRoutingMetrics' fourteen slots takes the reporter its parameter name names, over the
   * writer of the same name (createFirstClient for the first slot, createGroupClient for the group
   * slot, ...). Where no method carries the slot's name, the reporter and writer are the ones
   * whose metric ids and custom dimensions match it.
   */
  private void initializeMinerva(final Builder builder) {
    // The di.metrics SaverComponent: it builds twelve of the thirteen writers, five reporters and
    // the routing metric itself.
    final com.amazon.ftv.screensaver.app.di.metrics.SaverComponent routing = builder.routingModule;
    // Feeds the other seven reporters; the settings module feeds two more.
    final MinervaMetricsModule metricsModule = builder.minervaModule;

    // Every writer here but the selection writer takes the same six inputs: its module, the
    // Minerva client, app version config, dimension validator, logger and the logging flag, all
    // assigned in initialize before this method runs.
    final Provider<MinervaMetricsWriter> firstClient = writer(FirstClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> secondClient = writer(SecondClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    // One writer for both provider-mismatch reporters; because writer() scopes it, both hold the
    // same instance.
    final Provider<MinervaMetricsWriter> baseClient = writer(BaseClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> operationModeClient = writer(OperationModeClientFactory.newInstance(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> stateClient = writer(StateClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> endpointErrorClient = writer(EndpointErrorClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> groupClient = writer(GroupClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    // The collection-selection writer with the execution mode among its dimensions.
    final Provider<MinervaMetricsWriter> selectionClient = writer(ScreensaverMetricsFactory_CreateCollectionSelectionEventFactory.create(
        builder.storageModule, minervaClientProvider, appVersionConfigProvider,
        dimensionValidatorProvider, executionModeConfigProvider, loggerProvider,
        minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> oobeExperienceClient = writer(OobeExperienceClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> oobeInitClient = writer(OobeInitClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> collectionClient = writer(CollectionClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> limClient = writer(LimClientFactory.createFactory(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));
    final Provider<MinervaMetricsWriter> emptyFilterClient = writer(EmptyFilterClientFactory.create(
        routing, minervaClientProvider, appVersionConfigProvider, dimensionValidatorProvider,
        loggerProvider, minervaLoggingEnabledProvider));

    // All fourteen reporter providers have one type, so RoutingMetricsFactory.create binds them by
    // position only; swapping two still compiles and hands a reporter to the wrong slot. This
    // field must be set before initialize builds the filter chain.
    this.routingMetricProvider =
        DoubleCheck.provider(
            RoutingMetricsFactory.create(
                routing,
                loggerProvider,
                // firstMetricsReporter, secondMetricsReporter
                metric(CollectionSelectionMetricsFactory.create(metricsModule, loggerProvider, firstClient)),
                metric(AmazonPhotosSignInMetricsFactory.create(metricsModule, loggerProvider, secondClient)),
                // providerMismatchOffReporter, providerMismatchOnReporter
                metric(ProviderMismatchOffReporterFactory.create(
                    routing, loggerProvider, baseClient, samplingRateControllerProvider)),
                metric(ProviderMismatchOnReporterFactory.create(
                    routing, loggerProvider, baseClient, samplingRateControllerProvider)),
                // operationModeReporter
                metric(SettingsMetricsFactory.create(builder.settingsModule, loggerProvider, operationModeClient)),
                // stateDataReporter, endpointErrorReporter
                metric(EndpointStateMetricsFactory.create(metricsModule, loggerProvider, stateClient)),
                metric(EndpointStateExceptionMetricsFactory.create(metricsModule, loggerProvider, endpointErrorClient)),
                // groupMetricsReporter, selectionMetricsReporter
                metric(GroupMetricsFactory.create(routing, loggerProvider, groupClient)),
                metric(ScreensaverSettingsMetricsFactory.create(metricsModule, loggerProvider, selectionClient)),
                // mppMetrics, photosMetrics
                metric(OobeMppReporterFactory.create(routing, loggerProvider, oobeExperienceClient)),
                metric(OobePhotosReporterFactory.newInstance(routing, loggerProvider, oobeInitClient)),
                // deleteCollectionMetricsReporter, limMetricsReporter, oobeNavReporter
                metric(CollectionSelectionErrorMetricsFactory.create(metricsModule, loggerProvider, collectionClient)),
                metric(IncentiveMetricsFactory.create(builder.settingsModule, loggerProvider, limClient)),
                metric(ScreensaverSetMetricsFactory.create(metricsModule, loggerProvider, emptyFilterClient))));
  }

  /**
   * Scopes a writer factory, so every reporter given this provider shares one writer.
   */
  private static Provider<MinervaMetricsWriter> writer(Provider<MinervaMetricsWriter> factory) {
    return DoubleCheck.provider(factory);
  }

  /**
   * Scopes a reporter factory, so each routing slot holds one reporter for the life of the
   * component.
   */
  private static Provider<MinervaMetric> metric(Provider<MinervaMetric> factory) {
    return DoubleCheck.provider(factory);
  }

  /**
   * Each getter calls get() on one scoped field: the first call builds the object and whatever its
   * binding pulls, later calls return the same instance, and DoubleCheck's locking keeps
   * concurrent first calls to one build. Many getter names come from AppComponent and do not name
   * the returned type.
   */
  @Override
  public TimestampSource getTimestampSource() {
    return timestampSourceProvider.get();
  }

  @Override
  public CollectionIds getCollectionIds() {
    return collectionIdsProvider.get();
  }

  @Override
  public IncentiveEligibility getIncentiveEligibility() {
    return incentiveEligibilityProvider.get();
  }

  @Override
  public CollectionTypeMapper getCollectionTypeMapper() {
    return collectionTypeMapperProvider.get();
  }

  @Override
  public AccountFeatures getAccountFeatures() {
    return accountFeaturesProvider.get();
  }

  @Override
  public PrimeBenefitStore getPrimeBenefitStore() {
    return primeBenefitStoreProvider.get();
  }

  @Override
  public ArcusSamplingRateControllerProvider getArcusSamplingRateControllerProvider() {
    return samplingRateControllerProvider.get();
  }

  @Override
  public AccountDeregistrationHandler getAuthManager() {
    // Returns the AccountDeregistrationHandler.
    return deregistrationHandlerProvider.get();
  }

  @Override
  public PhotosAppStateReader getPhotosAppStateReader() {
    return photosAppStateReaderProvider.get();
  }

  @Override
  public StorageStatsHelper getStorageStatsHelper() {
    return storageStatsHelperProvider.get();
  }

  @Override
  public TempFileRemover getTempFileRemover() {
    return tempFileRemoverProvider.get();
  }

  @Override
  public InitializationHelper getInitializationHelper() {
    return initializationHelperProvider.get();
  }

  @Override
  public RaltetraManager getRaltetraClient() {
    // Returns the RaltetraManager.
    return raltetraManagerProvider.get();
  }

  @Override
  public AccountSettingsPreferenceHelper getAccountSettingsPreferenceHelper() {
    return preferenceHelperProvider.get();
  }

  @Override
  public ItemsMapper getItemsMapper() {
    return itemsMapperProvider.get();
  }

  @Override
  public ActiveProviderIdReporter getActiveProviderIdReporter() {
    return activeProviderIdReporterProvider.get();
  }

  @Override
  public ForegroundPackageNameHelper getForegroundPackageNameHelper() {
    return foregroundHelperProvider.get();
  }

  @Override
  public UssSyncHelper getUssSyncHelper() {
    return ussSyncHelperProvider.get();
  }

  @Override
  public EndpointConfigHelper getEndpointConfigHelper() {
    return endpointConfigHelperProvider.get();
  }

  @Override
  public RemoteScreensaverUpdateNotifier getUiController() {
    // Returns the RemoteScreensaverUpdateNotifier.
    return updateNotifierProvider.get();
  }

  @Override
  public Subject<ScreensaverEvent> getScreensaverEventSubject() {
    return screensaverEventSubjectProvider.get();
  }

  @Override
  public ClientMetricsRecorder getMetricsPublisher() {
    // Returns the DCM member alone, not the composite that getMetricRecorder returns.
    return clientMetricsRecorderProvider.get();
  }

  @Override
  public Executor getExecutor() {
    // Returns the main-looper executor, not the background pool.
    return mainThreadExecutorProvider.get();
  }

  @Override
  public ScreensaverCollectionSerializer getScreensaverCollectionSerializer() {
    return collectionSerializerProvider.get();
  }

  @Override
  public DeviceInfo getDeviceInfo() {
    return deviceInfoProvider.get();
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public ArcusDimensionValidator getArcusDimensionValidator() {
    return dimensionValidatorProvider.get();
  }

  @Override
  public MetricRecorder getMetricRecorder() {
    // The first call builds the whole recorder chain, including the Minerva routing when a client
    // exists.
    return metricRecorderProvider.get();
  }

  @Override
  public PandaClient getPandaClient() {
    return pandaClientProvider.get();
  }

  @Override
  public AlexaMobileAppHelper getAlexaMobileAppHelper() {
    return alexaMobileAppHelperProvider.get();
  }

  @Override
  public NetworkMonitor getNetworkMonitor() {
    return networkMonitorProvider.get();
  }

  @Override
  public CollectionProvider getCollectionProvider() {
    return collectionProvider.get();
  }

  @Override
  public Logger2 getLogger() {
    return loggerProvider.get();
  }

  @Override
  public DeviceEnvironment getSystemUtil() {
    // Returns the DeviceEnvironment.
    return deviceEnvironmentProvider.get();
  }

  @Override
  public RemoteConfigManager2 getRemoteConfigManager() {
    return remoteConfigManagerProvider.get();
  }

  @Override
  public CDClient getCdClient() {
    return cdClientProvider.get();
  }

  @Override
  public SettingsPreferences getSettingsPreferences() {
    return settingsPreferencesProvider.get();
  }

  @Override
  public InvalidSelectionMetrics getInvalidSelectionMetrics() {
    return invalidSelectionMetricsProvider.get();
  }

  @Override
  public AmbientSupportChecker getAmbientSupportChecker() {
    return ambientSupportCheckerProvider.get();
  }

  @Override
  public Executor getBackgroundExecutor() {
    // Returns the same configModule pool on every call.
    return backgroundExecutorProvider.get();
  }

  @Override
  public StorageModeTracker getStorageModeTracker() {
    return storageModeTrackerProvider.get();
  }

  @Override
  public EndpointStateReporter getEndpointStateReporter() {
    return endpointStateReporterProvider.get();
  }

  @Override
  public TakeoverUtil getTakeoverUtil() {
    return takeoverUtilProvider.get();
  }

  @Override
  public MemoryStatsHelper getMemoryStatsHelper() {
    return memoryStatsHelperProvider.get();
  }

  @Override
  public MarketplaceDimension getMarketplaceDimension() {
    return marketplaceDimensionProvider.get();
  }

  @Override
  public RaltetraExperimentManager getExperimentManager() {
    return experimentManagerProvider.get();
  }

  @Override
  public Object getMinervaClient() {
    // Returns the same value minervaRecorderProvider tested when it chose the Minerva member.
    return minervaClientProvider.get();
  }

  @Override
  public ScreensaverContext getPowerManager() {
    // Returns the ScreensaverContext.
    return screensaverContextProvider.get();
  }

  @Override
  public ClientInfo2 getBackend() {
    // Returns the ClientInfo2.
    return clientInfoProvider.get();
  }

  @Override
  public RaltetraApiValidator getBootstrap() {
    // Returns the RaltetraApiValidator.
    return apiValidatorProvider.get();
  }

  @Override
  public ScreensaverView getSettingsView() {
    return settingsViewProvider.get();
  }

  @Override
  public SessionMetricsHelper getFeatureSet() {
    // Returns the SessionMetricsHelper.
    return sessionMetricsHelperProvider.get();
  }

  @Override
  public ExecutionModeConfig getSyncProvider() {
    return executionModeConfigProvider.get();
  }

  @Override
  public ProfileTypeSource getPresenter() {
    // Returns the ProfileTypeSource.
    return profileTypeSourceProvider.get();
  }

  @Override
  public AccountUsage getAccountUsage() {
    return accountUsageProvider.get();
  }

  @Override
  public SettingsMetrics getAssetProvider() {
    // Returns the SettingsMetrics.
    return settingsMetricsProvider.get();
  }

  @Override
  public AlexaSettingsUtil getAlexaSettingsUtil() {
    return alexaSettingsUtilProvider.get();
  }

  @Override
  public ScreensaverTimeoutHelper getCacheHolder() {
    // Returns the ScreensaverTimeoutHelper.
    return timeoutHelperProvider.get();
  }

  @Override
  public RestrictionChecker getStorage() {
    // Returns the RestrictionChecker.
    return restrictionCheckerProvider.get();
  }

  @Override
  public TakeoverChooserMetrics getDataSource() {
    // Returns the TakeoverChooserMetrics.
    return takeoverChooserMetricsProvider.get();
  }

  @Override
  public ProviderCollectionsReporter getViewModelFactory() {
    // Returns the ProviderCollectionsReporter.
    return providerCollectionsReporterProvider.get();
  }

  @Override
  public ThermalNotificationBroadcastReceiver getThermalMonitor() {
    // Same instance the screensaver context and initialization helper were given.
    return thermalReceiverProvider.get();
  }

  @Override
  public AlexaHintManager getAlexaHintManager() {
    return alexaHintManagerProvider.get();
  }

  @Override
  public DateFormatter getDateFormatter() {
    return dateFormatterProvider.get();
  }

  @Override
  public OperationalMetricsReporter getMetricsSink() {
    // Returns the OperationalMetricsReporter.
    return operationalReporterProvider.get();
  }

  @Override
  public LanguageChecker getLanguageChecker() {
    return languageCheckerProvider.get();
  }

  @Override
  public PhotosEligibilityChecker getUpdater() {
    // Returns the PhotosEligibilityChecker.
    return eligibilityCheckerProvider.get();
  }

  @Override
  public SystemSettingsOpener getViewFactory() {
    // Returns the SystemSettingsOpener.
    return settingsOpenerProvider.get();
  }

  /**
   * setAppModule, setPlatformModule and setConfigModule are required, because their modules take
   * constructor arguments. The storage module and the modules without state are created by build()
   * when not set.
   */
  public static final class Builder {
    /**
     * Required; most bindings in initialize come from it.
     */
    private ApplicationModule appModule;

    /**
     * Required; feeds exactly the user agent, SDK metrics, client config and cloud client
     * bindings.
     */
    private MetricsModule platformModule;

    /**
     * Required; used only for the background executor.
     */
    private ExecutorModule configModule;

    /**
     * Optional; only the collection-selection writer uses it, and build() makes a default one when
     * it is unset.
     */
    private ScreensaverMetricsFactory storageModule;

    /**
     * No setter: build() always replaces it with a new module.
     */
    private TokenProviderModule tokenProviderModule;

    /**
     * Three classes share the simple name SaverComponent, so each is written with its package;
     * this one feeds only minervaLoggingEnabledProvider.
     */
    private com.amazon.ftv.screensaver.app.metrics.SaverComponent saverComponent;

    /**
     * Feeds the Minerva writers other than the selection writer, five reporters and
     * RoutingMetricsFactory.
     */
    private com.amazon.ftv.screensaver.app.di.metrics.SaverComponent routingModule;

    /**
     * Feeds two reporters, from SettingsMetricsFactory and IncentiveMetricsFactory.
     */
    private com.amazon.ftv.screensaver.app.component.metrics.SaverComponent settingsModule;

    /**
     * Feeds seven of the fourteen reporters.
     */
    private MinervaMetricsModule minervaModule;

    /**
     * Reached only through AppComponentImpl.builder().
     */
    private Builder() {}

    /**
     * Every call makes a new component and writes defaults into this builder, so a later call
     * keeps the defaulted storage module but gets fresh stateless modules.
     */
    public AppComponent build() {
      // Required modules fail at build time rather than on first use.
      if (appModule == null) {
        // The message names the missing module by its canonical class name.
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (platformModule == null) {
        throw new IllegalStateException(MetricsModule.class.getCanonicalName() + " must be set");
      }
      if (configModule == null) {
        throw new IllegalStateException(ExecutorModule.class.getCanonicalName() + " must be set");
      }
      // Defaults only when the caller left it unset, so a value from setStorageModule survives.
      if (storageModule == null) {
        this.storageModule = new ScreensaverMetricsFactory();
      }
      // These five assignments are unconditional and overwrite whatever an earlier build() of this
      // builder set.
      this.tokenProviderModule = new TokenProviderModule();
      this.saverComponent = new com.amazon.ftv.screensaver.app.metrics.SaverComponent();
      this.routingModule = new com.amazon.ftv.screensaver.app.di.metrics.SaverComponent();
      this.settingsModule = new com.amazon.ftv.screensaver.app.component.metrics.SaverComponent();
      this.minervaModule = new MinervaMetricsModule();
      // The constructor runs initialize at once, but no binding object is built until a getter
      // asks.
      return new AppComponentImpl(this);
    }

    /**
     * checkNotNull rejects null at set time with a NullPointerException.
     */
    public Builder setAppModule(ApplicationModule appModule) {
      this.appModule = checkNotNull(appModule);
      return this;
    }

    /**
     * Same null rule as setAppModule; build() fails if this was never called.
     */
    public Builder setPlatformModule(MetricsModule platformModule) {
      this.platformModule = checkNotNull(platformModule);
      return this;
    }

    /**
     * Same null rule; build() fails if this was never called.
     */
    public Builder setConfigModule(ExecutorModule configModule) {
      this.configModule = checkNotNull(configModule);
      return this;
    }

    /**
     * Optional; replaces the default module build() would otherwise create.
     */
    public Builder setStorageModule(ScreensaverMetricsFactory storageModule) {
      this.storageModule = checkNotNull(storageModule);
      return this;
    }
  }
}
