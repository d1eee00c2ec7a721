/*
 * Builds the screensaver's collaborators, some from the Android Context stored at construction and
 * all from objects passed into the provider methods. The methods feed one another only through
 * parameters. For example, provideAccountLinker's AccountInfo feeds provideDeviceRegistry and
 * provideAuthSession, and those results go into provideScreensaverEngine, whose ScreensaverContext
 * many later providers take. Several methods stack metric recorders: valves and delegating
 * wrappers around ClientMetricsRecorder, composites that fan one call out to several sinks, and
 * routing recorders behind a profile gate. The only state is the stored Context.
 * provideMinervaClient and provideThermalReceiver return null when a system feature is absent, so
 * their consumers must accept null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;
import android.content.RestrictionsManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;

import com.amazon.clouddrive.cdasdk.CDClient;
import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.ftv.screensaver.app.AccountFeatures;
import com.amazon.ftv.screensaver.app.AccountFeaturesImpl;
import com.amazon.ftv.screensaver.app.PrimeBenefitStore;
import com.amazon.ftv.screensaver.app.AccountUsage;
import com.amazon.ftv.screensaver.app.IncentiveEligibility;
import com.amazon.ftv.screensaver.app.auth.AccountDeregistrationHandler;
import com.amazon.ftv.screensaver.app.hints.ApiHintFetcher;
import com.amazon.ftv.screensaver.app.hints.HintFetcher;
import com.amazon.ftv.screensaver.app.hints.AlexaHintManager;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateClientWrapper;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateReporter;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateUtil;
import com.amazon.ftv.screensaver.app.experiment.RaltetraExperimentManager;
import com.amazon.ftv.screensaver.app.network.client.ClientCache;
import com.amazon.ftv.screensaver.app.util.time.ThreadSleeper;
import com.amazon.ftv.screensaver.app.retry.TaggedSocketFactory;
import com.amazon.ftv.screensaver.app.metrics2.AppVersionDimension;
import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;
import com.amazon.ftv.screensaver.app.metrics2.MetricsValve;
import com.amazon.ftv.screensaver.app.metrics2.ProfileGatedMetrics;
import com.amazon.ftv.screensaver.app.metrics2.SessionMetricsHelper;
import com.amazon.ftv.screensaver.app.metrics2.TakeoverChooserMetrics;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ArcusSamplingRateControllerProvider;
import com.amazon.ftv.screensaver.app.photos.ProfileHelperImpl;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;
import com.amazon.ftv.screensaver.app.basic.ScreensaverEvent;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;
import com.amazon.ftv.screensaver.app.network.panda.PandaMetrics;
import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.photos.CollectionTypeMapper;
import com.amazon.ftv.screensaver.app.photos.DisplayState;
import com.amazon.ftv.screensaver.app.photos.ItemIndex;
import com.amazon.ftv.screensaver.app.photos.ItemsMapper;
import com.amazon.ftv.screensaver.app.settings.PhotoQualityProvider;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import app.account.ScreensaverCollectionSerializer;
import com.amazon.ftv.screensaver.app.photos.StorageModeTracker;
import com.amazon.ftv.screensaver.app.photos.TempFileRemover;
import com.amazon.ftv.screensaver.app.photos.TimestampSource;
import com.amazon.ftv.screensaver.app.photos.RaltetraApiValidator;
import com.amazon.ftv.screensaver.app.providers.CompositeDataProvider;
import com.amazon.ftv.screensaver.app.receivers.ThermalNotificationBroadcastReceiver;
import com.amazon.ftv.screensaver.app.events.ActiveProviderIdReporter;
import com.amazon.ftv.screensaver.app.events.ProviderCollectionsReporter;
import com.amazon.ftv.screensaver.app.screensavers.basic.takeover.TakeoverUtil;
import com.amazon.ftv.screensaver.app.collections.DeviceAccountIdHelper;
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;
import com.amazon.ftv.screensaver.app.collections.AmbientSupportChecker;
import com.amazon.ftv.screensaver.app.collections.InitializationHelper;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.collections.InvalidSelectionMetrics;
import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;
import com.amazon.ftv.screensaver.app.services.OperationalMetricsReporter;
import com.amazon.ftv.screensaver.app.collections.ScreensaverTimeoutHelper;
import com.amazon.ftv.screensaver.app.collections.MemoryStatsHelper;
import com.amazon.ftv.screensaver.app.collections.StorageStatsHelper;
import com.amazon.ftv.screensaver.app.collections.UssSyncHelper;
import com.amazon.ftv.screensaver.app.collections.AccountSettingsPreferenceHelper;
import com.amazon.ftv.screensaver.app.photos.PhotosAppStateReader;
import com.amazon.ftv.screensaver.app.settings.ScreensaverView;
import com.amazon.ftv.screensaver.app.settings.SettingsMetricsRecorder;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;
import com.amazon.ftv.screensaver.app.ui.RemoteScreensaverUpdateNotifier;
import com.amazon.ftv.screensaver.app.uss.SyncComponents;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoManager;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.DeviceDataStore;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.minerva.client.api.AmazonMinervaClientBuilder;

import app.hints.HintClient;
import userphotos.screensaver.UserPhotosServiceLocator;
import app.ads.metrics.CevicheMetricsReporter;
import app.account.AccountInfo;
import app.account.AccountInfoImpl;
import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import app.account.ClientInfo2;
import app.account.ClientInfoImpl;
import app.account.CollectionProvider;
import app.account.CollectionsBundle;
import app.account.DeviceInfo;
import app.account.DeviceInfoImpl;
import app.account.ScreensaverContext;
import app.account.ScreensaverContextImpl;
import app.account.SessionIdProvider;
import app.collection.CollectionNames;
import app.collection.mapping.IdProvider;
import app.time.CollectionIds;
import app.time.ConnectivityNetworkMonitor;
import app.time.DateFormatter;
import app.time.DefaultDeviceEnvironment;
import app.time.DeviceEnvironment;
import app.time.NetworkMonitor;
import app.logging.Logger2;
import app.logging.PrefixedLogger;
import app.metrics2.CompositeMetricRecorder;
import app.metrics2.DelegatingMetricsRecorder;
import app.metrics2.MetricRecorder;
import app.metrics2.ProviderInfo;
import app.metrics2.ClientMetricsRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.metrics2.ForesterRecorder;
import app.metrics.minerva.MinervaMetric;
import app.metrics.minerva.RoutingMetrics;
import app.lock.restrictions.RestrictionChecker;
import app.device.core.metrics.MetricFactory;
import app.device.core.raltetra.RaltetraManager;
import retrofit2.Retrofit;

import java.util.Arrays;
import com.bumptech.glide.Glide;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Holds no objects between calls: a provider constructs its result on each invocation unless it
 * asks a library accessor such as a getInstance method, so any sharing of instances is up to the
 * caller that wires these methods together.
 */
public class ApplicationModule {

    // Always null; handed to ExecutionModeConfig as is.
    private static final SessionMetricsHelper.SessionType emptyHolder = null;

    /**
     * Used by most providers, but several methods take their own Context parameter and use that
     * instead (provideMinervaClient, provideNetworkClient, provideLocalSource,
     * provideProfileStateReporter, provideThermalReceiver and others), so the two may differ if
     * the caller passes a different one.
     */
    private final Context context;

    /**
     * Stores the context without checking it; a null here only surfaces later, when a provider
     * calls a method on it, such as getSystemService or getPackageManager.
     */
    public ApplicationModule(Context context) {
        this.context = context;
    }

    /**
     * Passes the module's context first, then the parameters in their declared order. The thermal
     * receiver may be the null that provideThermalReceiver returns on devices without the thermal
     * feature. The collections bundle is typically the ItemIndex from provideLastSeenTracker.
     */
    ScreensaverContext provideScreensaverEngine(final AccountInfo accountInfo,
                                                final ClientInfo2 clientInfo,
                                                final DeviceInfo deviceInfo,
                                                final ClientMetricsRecorder platformMetrics,
                                                final MetricRecorder metricRecorder,
                                                final CollectionsBundle collectionsBundle,
                                                final ThermalNotificationBroadcastReceiver thermalNotificationReceiver) {

        return new ScreensaverContextImpl(context, accountInfo, clientInfo, deviceInfo, platformMetrics,
                metricRecorder, collectionsBundle, thermalNotificationReceiver);
    }

    /**
     * Returns the same Context given to the constructor, not a copy or a derived application
     * context.
     */
    Context getContext() {
        return context;
    }

    /**
     * Backs the settings store with the module's context and the supplied logger; many providers
     * below take a SettingsPreferences, so they observe shared settings only if the caller hands
     * them this same instance.
     */
    SettingsPreferences provideSettingsStore(final Logger2 log) {
        return new SettingsPreferences(context, log);
    }

    /**
     * Returns a fresh CollectionIds per call; provideLastSeenTracker and provideSyncCoordinator
     * both take one, and they see the same ids only if the caller passes one instance to both.
     */
    CollectionIds provideStatusTracker() {
        return new CollectionIds();
    }

    /**
     * Obtains the store through its static getInstance accessor instead of constructing it, unlike
     * most providers here.
     */
    CustomerAttributeStore provideCustomerAttributes() {
        return CustomerAttributeStore.getInstance(context);
    }

    /**
     * Returns a supplier rather than a number, so the free space is measured each time it is
     * asked, not once when the supplier is created.
     */
    TimestampSource provideFreeStorageSupplier() {
        // Free bytes left on the data partition.
        return () -> {
            // A new StatFs per call reads the partition's current state; reusing one would report
            // the figures captured when it was built.
            final StatFs stats = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are long, so the product cannot overflow int: for example, 1,000,000
            // available blocks of 4,096 bytes give 4,096,000,000 bytes, which is beyond int range.
            return stats.getAvailableBlocksLong() * stats.getBlockSizeLong();
        };
    }

    /**
     * Hands over the static emptyHolder, so the resulting config is built without any SessionType.
     */
    ExecutionModeConfig provideRecentPhotoStore() {
        return new ExecutionModeConfig(emptyHolder);
    }

    DisplayState provideDisplayState() {
        return new DisplayState();
    }

    /**
     * Every logger built here gets the same "Screensaver" prefix, and each call makes a new
     * PrefixedLogger.
     */
    Logger2 provideLogger() {
        return new PrefixedLogger("Screensaver");
    }

    /**
     * Creates a new account manager per call; provideAccountSession builds its own
     * MAPAccountManager instead of taking this one.
     */
    MAPAccountManager provideAccountManager() {
        return new MAPAccountManager(context);
    }

    MarketplaceDimension provideAppConfig() {
        return new MarketplaceDimension();
    }

    /**
     * Looks up the platform restrictions service through the module's context. Whatever
     * getSystemService returns, including null where the service is not provided, goes straight
     * into RestrictionChecker.
     */
    RestrictionChecker provideRestrictionsGateway() {
        final RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        return new RestrictionChecker(restrictionsManager);
    }

    /**
     * Constructs the serializer with no arguments, so it depends on nothing else in this module.
     */
    ScreensaverCollectionSerializer provideErrorReporter() {
        return new ScreensaverCollectionSerializer();
    }

    /**
     * Returns a new ItemsMapper with no dependencies on other providers.
     */
    ItemsMapper provideWakeLock() {
        return new ItemsMapper();
    }

    IdProvider provideSettingsHandler() {
        // The concrete type is PhotoQualityProvider, but callers see only the IdProvider
        // interface.
        return new PhotoQualityProvider();
    }

    /**
     * A PublishSubject delivers only events emitted after a subscriber subscribes, and each call
     * makes a separate subject. The thermal receiver and its listeners must therefore be given the
     * same instance for events to reach them.
     */
    Subject<ScreensaverEvent> provideThermalEventSubject() {
        return PublishSubject.create();
    }

    /**
     * No-argument construction; the notifier takes nothing from this module.
     */
    RemoteScreensaverUpdateNotifier provideMainPresenter() {
        return new RemoteScreensaverUpdateNotifier();
    }

    /**
     * Plain construction with no dependencies.
     */
    CollectionTypeMapper provideScreenState() {
        return new CollectionTypeMapper();
    }

    /**
     * Plain construction with no dependencies.
     */
    AppVersionConfig provideResourceLoader() {
        return new AppVersionConfig();
    }

    /**
     * Plain construction. provideSyncCoordinator and provideSyncJobController both take a
     * PhotosAppStateReader, under the parameter name collectionSerializer.
     */
    PhotosAppStateReader provideTakeoverState() {
        return new PhotosAppStateReader();
    }

    /**
     * Combines two sources into one CompositeDataProvider: the stock photo service first, then the
     * user photos collection provider. Both are obtained from the same ScreensaverContext, and
     * only the user photos side also uses the CDClient.
     */
    CollectionProvider provideStockPhotosProvider(final ScreensaverContext screensaverContext, final CDClient cdaSdkClient) {
        return new CompositeDataProvider(
                StockPhotoManager.getService(screensaverContext),
                UserPhotosServiceLocator.getCollectionProvider(screensaverContext, cdaSdkClient)
        );
    }

    /**
     * Passes the context, cloud client, logger and environment in the same order as
     * provideCloudStatusChecker and provideBackgroundSyncer; only the constructed type differs.
     */
    PrimeBenefitStore provideCloudAccountChecker(final ScreensaverContext saverContext,
                                                   final CDClient cdaSdkClient,
                                                   final Logger2 log,
                                                   final DeviceEnvironment deviceEnvironment) {
        return new PrimeBenefitStore(saverContext, cdaSdkClient, log, deviceEnvironment);
    }

    /**
     * Same four arguments as provideCloudAccountChecker, here building an AccountUsage.
     */
    AccountUsage provideCloudStatusChecker(final ScreensaverContext saverContext,
                                                 final CDClient cdaSdkClient,
                                                 final Logger2 log,
                                                 final DeviceEnvironment deviceEnvironment) {
        return new AccountUsage(saverContext, cdaSdkClient, log, deviceEnvironment);
    }

    /**
     * Joins platformMetrics and other into one recorder, in that order; provideRepository builds
     * the same shape from its own two arguments.
     */
    MetricRecorder provideCachedPhotoSource(final ClientMetricsRecorder platformMetrics, final MetricRecorder other) {
        return new CompositeMetricRecorder(platformMetrics, other);
    }

    /**
     * Builds the reporter from the given recorder and logger.
     */
    OperationalMetricsReporter provideOperationalMetricsReporter(final MetricRecorder dcm, final Logger2 log) {
        return new OperationalMetricsReporter(dcm, log);
    }

    /**
     * Same recorder-plus-logger construction as provideOperationalMetricsReporter, producing
     * InvalidSelectionMetrics.
     */
    InvalidSelectionMetrics provideUploadScheduler(final MetricRecorder dcm, final Logger2 log) {
        return new InvalidSelectionMetrics(dcm, log);
    }

    /**
     * Declared as Object, so consumers must cast the result. It is null on devices without the
     * feature, and when present the client is built for a fixed region string with the standard
     * builder defaults.
     */
    Object provideMinervaClient(final Context context) {
        // Minerva is only available on devices that declare the SDK feature.
        if (context.getPackageManager().hasSystemFeature("com.fireos.sdk.minerva")) {
            return AmazonMinervaClientBuilder.standard(context)
                    .withRegion("us-east-1").build();
        }

        return null;
    }

    /**
     * Returns a new CollectionNames; provideSettingsScreen and provideAlbumRepository each take
     * one.
     */
    CollectionNames provideCollectionNames() {
        return new CollectionNames();
    }

    /**
     * Exposes AccountFeaturesImpl through the AccountFeatures interface, built from the same four
     * arguments as the two account checkers above; provideServiceLayer consumes it.
     */
    AccountFeatures provideBackgroundSyncer(final ScreensaverContext saverContext,
                                            final CDClient cdaSdkClient,
                                            final Logger2 log,
                                            final DeviceEnvironment deviceEnvironment) {
        return new AccountFeaturesImpl(saverContext, cdaSdkClient, log, deviceEnvironment);
    }

    /**
     * Passes settingsStore third and log last, matching the constructor's order rather than the
     * order used by the account checkers.
     */
    IncentiveEligibility provideSaverView(final ScreensaverContext saverContext,
                                          final DeviceEnvironment deviceEnvironment,
                                          final SettingsPreferences settingsStore,
                                          final Logger2 log) {
        return new IncentiveEligibility(saverContext, deviceEnvironment, settingsStore, log);
    }

    /**
     * Builds the DefaultDeviceEnvironment from the appContext parameter rather than the module's
     * context field.
     */
    DeviceEnvironment provideSessionStore(final Context appContext, final Logger2 log) {
        return new DefaultDeviceEnvironment(appContext, log);
    }

    /**
     * Forwards all seven arguments unchanged and in order. The HintFetcher is typically the
     * ApiHintFetcher from provideEndpointResolver.
     */
    AlexaHintManager provideServiceEndpointProvider(final ScreensaverContext screensaverContext,
                                                           final DeviceEnvironment deviceEnvironment,
                                                           final Logger2 log,
                                                           final HintFetcher endpointResolver,
                                                           final DeviceInfo deviceInfo,
                                                           final NetworkMonitor networkMonitor,
                                                           final MetricRecorder dcm) {
        return new AlexaHintManager(screensaverContext, deviceEnvironment, log, endpointResolver, deviceInfo,
                networkMonitor, dcm);
    }

    /**
     * Uses the module's context to build a ConnectivityNetworkMonitor, which
     * provideServiceEndpointProvider takes as its NetworkMonitor.
     */
    NetworkMonitor provideNetworkMonitor(final Logger2 log) {
        return new ConnectivityNetworkMonitor(context, log);
    }

    /**
     * Inserts the Glide instance for the module's context as the third argument. The constructor
     * takes cdaSdkClient before saverContext, the reverse of the parameter order, so the arguments
     * must not be realigned with the signature.
     */
    AccountDeregistrationHandler provideAuthController(final Logger2 log,
                                                       final MetricRecorder dcm,
                                                       final SettingsPreferences settingsStore,
                                                       final DeviceEnvironment deviceEnvironment,
                                                       final ScreensaverContext saverContext,
                                                       final CDClient cdaSdkClient,
                                                       final ScreensaverTimeoutHelper ussManager) {
        return new AccountDeregistrationHandler(log, dcm, Glide.get(context), settingsStore,
                deviceEnvironment, cdaSdkClient, saverContext, ussManager);
    }

    /**
     * Wraps the given recorder; nothing else is added.
     */
    TakeoverChooserMetrics provideTakeoverChooserMetrics(final MetricRecorder metricRecorder) {
        return new TakeoverChooserMetrics(metricRecorder);
    }

    /**
     * Builds a platform recorder tagged with two dimensions, marketplace and a fixed app version,
     * and routes it through a MetricsValve tied to an experiment and two treatment strings.
     * Callers receive the DelegatingMetricsRecorder around that valve, never the raw recorder.
     */
    ClientMetricsRecorder provideDigitalMusicCMetricsFactory(final Logger2 log, final MarketplaceDimension marketplaceDimension) {
        // The app version dimension is a string literal; it does not come from
        // provideAppVersionCode, so a package update does not change it.
        final ClientMetricsRecorder platformMetricsRecorder = new ClientMetricsRecorder(context,
                Arrays.<ProviderInfo>asList(marketplaceDimension, new AppVersionDimension("1.30.0.12")));
        // The valve receives the experiment constant and the two literal strings as they stand;
        // their meaning is decided inside MetricsValve.
        final MetricsValve metricsValve = new MetricsValve(log, platformMetricsRecorder,
                RaltetraManager.Experiment.AMAZON_PHOTOS_SCREENSAVER_DCM_DEPRECATION_371350, "C", "Default_C");
        return new DelegatingMetricsRecorder(metricsValve);
    }

    /**
     * Built from the recorder and logger; provideAlexaCollectionsReporter,
     * provideWorkerController, provideEndpointStateStore and provideSyncCoordinator all take an
     * AlexaSettingsUtil.
     */
    AlexaSettingsUtil provideAppStateStore(final MetricRecorder dcm, final Logger2 log) {
        return new AlexaSettingsUtil(dcm, log);
    }

    /**
     * Pairs the settings util with the profile type source; provideWorkerController builds
     * ProviderCollectionsReporter from the same two arguments.
     */
    ActiveProviderIdReporter provideAlexaCollectionsReporter(final AlexaSettingsUtil alexaSettingsUtil,
                                                             final ProfileTypeSource profileTypeSource) {
        return new ActiveProviderIdReporter(alexaSettingsUtil, profileTypeSource);
    }

    /**
     * Adds the module's context as the first argument ahead of the four parameters.
     * provideSaverState, provideBackgroundTaskRunner, provideNetworkService and
     * provideDeviceSyncTask all consume this RemoteConfigManager2.
     */
    RemoteConfigManager2 provideRemoteControl(final DeviceEnvironment deviceEnvironment, final DeviceInfo identity, final Logger2 log, final MetricRecorder dcm) {
        return new RemoteConfigManager2(context, deviceEnvironment, identity, log, dcm);
    }

    /**
     * MetricFactory is built solely from the ScreensaverContext and feeds
     * providePublishingMetricsBackend.
     */
    MetricFactory provideSessionInfo(final ScreensaverContext screensaverContext) {
        return new MetricFactory(screensaverContext);
    }

    /**
     * Builds a ForesterRecorder from the session metric factory and a fresh, unconfigured
     * Retrofit.Builder, then wraps it in PublishingMetricsBackend, which is what
     * provideStreamingSource consumes.
     */
    PublishingMetricsBackend providePublishingMetricsBackend(final MetricFactory sessionInfo,
                                                             final Logger2 log,
                                                             final DeviceEnvironment deviceEnvironment,
                                                             final ScreensaverContext screensaverContext) {
        final ForesterRecorder publishingMetricsClient = new ForesterRecorder(screensaverContext,
                sessionInfo, new Retrofit.Builder(), log, deviceEnvironment);
        return new PublishingMetricsBackend(publishingMetricsClient);
    }

    /**
     * Uses the Context parameter, not the module's field, together with client and account info.
     */
    CevicheMetricsReporter provideNetworkClient(final Context context,
                                                final ClientInfo2 clientInfo,
                                                final AccountInfo accountInfo) {
        return new CevicheMetricsReporter(context, clientInfo, accountInfo);
    }

    /**
     * Fans each metric out to four recorders in the order platform, publishing backend, reporter,
     * then minerva; minerva is whatever MetricRecorder the caller passes.
     */
    MetricRecorder provideStreamingSource(final ClientMetricsRecorder platformMetrics,
                                          final PublishingMetricsBackend publishingMetricRecorder,
                                          final CevicheMetricsReporter cevicheMetricsReporter,
                                          final MetricRecorder minerva) {
        return new CompositeMetricRecorder(platformMetrics, publishingMetricRecorder, cevicheMetricsReporter, minerva);
    }

    /**
     * Routes metrics under a fixed service name through the single MinervaMetric, and wraps the
     * router in ProfileGatedMetrics so that forwarding depends on the profile type source.
     */
    MetricRecorder provideFilterChain(final Logger2 log,
                                      final ProfileTypeSource profileTypeSource,
                                      final MinervaMetric minervaMetric) {
        final RoutingMetrics metrics = new RoutingMetrics(log, "AmazonPhotosScreensaver", minervaMetric);
        return new ProfileGatedMetrics(metrics, profileTypeSource);
    }

    /**
     * Same two-way composite as provideCachedPhotoSource: platform metrics first, then dcm.
     */
    MetricRecorder provideRepository(final ClientMetricsRecorder platformMetrics,
                                     final MetricRecorder dcm) {
        return new CompositeMetricRecorder(platformMetrics, dcm);
    }

    /**
     * Uses the same fixed service name as provideFilterChain but passes four MinervaMetric targets
     * in the order shown, and returns the RoutingMetrics directly without a profile gate.
     */
    MetricRecorder provideLoggingSink(final Logger2 log,
                                      final ProfileTypeSource profileTypeSource,
                                      final MinervaMetric raltetraUnknownState,
                                      final MinervaMetric raltetraTreatedC,
                                      final MinervaMetric raltetraControl,
                                      final MinervaMetric raltetraM) {
        return new RoutingMetrics(log, "AmazonPhotosScreensaver",
                raltetraUnknownState, raltetraTreatedC, raltetraControl, raltetraM);
    }

    /**
     * No-argument construction of the profile helper.
     */
    ProfileHelperImpl provideProfileSession() {
        return new ProfileHelperImpl();
    }

    /**
     * Captures the value getProfileType() returns at creation; the config keeps that value and
     * does not query the source again from here.
     */
    ProfileTypeConfig provideDownloadManager(final ProfileTypeSource profileTypeSource) {
        return new ProfileTypeConfig(profileTypeSource.getProfileType());
    }

    /**
     * Declared to return ScreensaverView but builds a SettingsMetricsRecorder, inserting the
     * module's context as the second argument.
     */
    ScreensaverView provideSettingsScreen(final MetricRecorder dcm,
                                          final CollectionNames collectionNames,
                                          final ScreensaverTimeoutHelper timeouts,
                                          final SettingsPreferences appSettings) {
        return new SettingsMetricsRecorder(dcm, context, collectionNames, timeouts, appSettings);
    }

    /**
     * Adds the module's context ahead of the three parameters; the resulting AccountInfo feeds
     * provideDeviceRegistry, provideAuthSession and provideScreensaverEngine.
     */
    AccountInfo provideAccountLinker(final MAPAccountManager accountManager, final CustomerAttributeStore customerAttributeStore, final DeviceEnvironment deviceEnvironment) {
        return new AccountInfoImpl(context, accountManager, customerAttributeStore, deviceEnvironment);
    }

    /**
     * Reorders the arguments for the constructor, identity store before account info. It wraps dcm
     * in its own DelegatingMetricsRecorder and fetches DeviceDataStore through getInstance on the
     * module's context.
     */
    DeviceInfo provideDeviceRegistry(final AccountInfo accountLinker, final CustomerAttributeStore identityStore, final Logger2 log, final MetricRecorder dcm) {
        return new DeviceInfoImpl(identityStore, accountLinker, log, new DelegatingMetricsRecorder(dcm), DeviceDataStore.getInstance(context));
    }

    ClientInfo2 provideAuthSession(final AccountInfo accountLinker, final CustomerAttributeStore customerAttributeStore, final Logger2 log) {
        // Session ids come from the interface's default implementation.
        final SessionIdProvider sessionIdGenerator = new SessionIdProvider() {
        };
        // Context comes first, then the account info, attribute store, the id generator above and
        // the logger.
        return new ClientInfoImpl(context, accountLinker, customerAttributeStore, sessionIdGenerator, log);
    }

    /**
     * The fetcher is built around the HintClient obtained with getInstance on the module's context
     * and the given device info.
     */
    HintFetcher provideEndpointResolver(final DeviceInfo identity) {
        return new ApiHintFetcher(HintClient.getInstance(context), identity);
    }

    /**
     * Adds the module's context first, then forwards the remaining five arguments in order.
     */
    SessionMetricsHelper provideAlbumRepository(final MetricRecorder dcm,
                                                final DeviceEnvironment deviceEnvironment,
                                                final Logger2 log,
                                                final CollectionNames namer,
                                                final SettingsPreferences settingsPreferences) {
        return new SessionMetricsHelper(context, dcm, deviceEnvironment, log, namer, settingsPreferences);
    }

    /**
     * Adds the module's context first; accountFeatures is typically the AccountFeaturesImpl from
     * provideBackgroundSyncer.
     */
    TakeoverUtil provideServiceLayer(final CDClient cdaSdkClient,
                                       final ClientInfo2 clientInfo,
                                       final MetricRecorder dcm,
                                       final AccountFeatures accountFeatures,
                                       final SettingsPreferences settingsStore) {
        return new TakeoverUtil(context, cdaSdkClient, clientInfo, dcm, accountFeatures, settingsStore);
    }

    /**
     * Turns the version code into its decimal string, for example 1234 into "1234"; a failed
     * lookup in provideAppVersionCode gives 0 and so "0". It creates its own MAPAccountManager
     * instead of taking the one from provideAccountManager.
     */
    RaltetraManager provideAccountSession(final ScreensaverContext screensaverContext,
                                        final Logger2 log,
                                        final MetricRecorder dcm,
                                        final DeviceEnvironment deviceEnvironment,
                                        final int appVersionCode) {
        return new RaltetraManager(
                screensaverContext,
                log,
                dcm,
                new MAPAccountManager(context),
                deviceEnvironment,
                Integer.toString(appVersionCode));
    }

    /**
     * The ClientMetricsRecorder made here uses only the Context constructor, so it has no
     * marketplace or version dimensions and no valve, unlike the one from
     * provideDigitalMusicCMetricsFactory. It is combined with sigmaRecorder, in that order.
     */
    MetricRecorder provideLocalSource(final Context context, final MetricRecorder sigmaRecorder) {
        return new CompositeMetricRecorder(new ClientMetricsRecorder(context), sigmaRecorder);
    }

    /**
     * Joins the experiment manager with remote config, settings and logging; the RaltetraManager
     * is typically the one from provideAccountSession.
     */
    RaltetraExperimentManager provideDeviceSyncTask(final RaltetraManager raltetraManager,
                                                  final RemoteConfigManager2 remoteConfigManager2,
                                                  final SettingsPreferences settingsPreferences,
                                                  final Logger2 log) {
        return new RaltetraExperimentManager(raltetraManager, remoteConfigManager2, settingsPreferences, log);
    }

    /**
     * Starts at 0 and keeps that value if the lookup throws, so a missing package yields 0 after
     * the error is logged rather than an exception.
     */
    int provideAppVersionCode(final Logger2 log) {
        int versionCode = 0;
        try {
            // Looks up a fixed package name rather than context.getPackageName(), so the result
            // describes that package even if this code runs in another one.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    "com.amazon.ftv.screensaver", PackageManager.GET_INTENT_FILTERS);
            versionCode = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            log.e("ApplicationModule", "Error occurred while getting application version code.", e);
        }
        return versionCode;
    }

    /**
     * Built from the recorder and logger; the result is taken by provideUssClient and
     * provideSyncCoordinator.
     */
    SettingsMetrics provideUserSelectionCacheReporter(final MetricRecorder dcm, final Logger2 log) {
        return new SettingsMetrics(dcm, log);
    }

    /**
     * The constructor takes log before deviceEnvironment, the reverse of the parameter order, so
     * both must stay in this position.
     */
    SyncComponents provideUssClient(final SettingsPreferences settingsStore,
                                    final ActiveProviderIdReporter alexaReporter,
                                    final ProviderCollectionsReporter externalSourcesReporter,
                                    final SettingsMetrics userSelectionCacheReporter,
                                    final DeviceEnvironment deviceEnvironment,
                                    final Logger2 log) {
        return new SyncComponents(settingsStore, alexaReporter, externalSourcesReporter, userSelectionCacheReporter, log, deviceEnvironment);
    }

    /**
     * Wraps the CollectionIds in an ItemIndex and exposes it as the CollectionsBundle that
     * provideScreensaverEngine takes.
     */
    CollectionsBundle provideLastSeenTracker(final CollectionIds statusTracker) {
        return new ItemIndex(statusTracker);
    }

    /**
     * Builds the DateFormatter from the device environment and the logger.
     */
    DateFormatter provideSyncScheduler(final DeviceEnvironment deviceEnvironment, final Logger2 log) {
        return new DateFormatter(deviceEnvironment, log);
    }

    /**
     * Same two arguments as provideAlexaCollectionsReporter, producing the reporter that
     * provideUssClient takes as externalSourcesReporter.
     */
    ProviderCollectionsReporter provideWorkerController(final AlexaSettingsUtil alexaSettingsUtil, final ProfileTypeSource profileTypeSource) {
        return new ProviderCollectionsReporter(alexaSettingsUtil, profileTypeSource);
    }

    /**
     * Uses the Context parameter, whereas provideProfileEventReporter, which has the same
     * remaining arguments, uses the module's context field.
     */
    ArcusDimensionValidator provideProfileStateReporter(final Context context,
                                                     final DeviceEnvironment deviceEnvironment,
                                                     final DeviceInfo deviceInfo,
                                                     final Logger2 log,
                                                     final MetricRecorder dcm) {
        return new ArcusDimensionValidator(context, deviceEnvironment, deviceInfo, log, dcm);
    }

    /**
     * Inserts the module's context before the four parameters.
     */
    ArcusSamplingRateControllerProvider provideProfileEventReporter(final DeviceEnvironment deviceEnvironment,
                                                     final DeviceInfo deviceInfo,
                                                     final Logger2 log,
                                                     final MetricRecorder dcm) {
        return new ArcusSamplingRateControllerProvider(context, deviceEnvironment, deviceInfo, log, dcm);
    }

    /**
     * Whatever recorder is passed as blackHole goes straight to StorageModeTracker.
     */
    StorageModeTracker provideScreensaverConfig(final Logger2 log, final MetricRecorder blackHole) {
        return new StorageModeTracker(log, blackHole);
    }

    /**
     * Uses the Context parameter along with the logger and recorder.
     */
    TempFileRemover provideScreensaverStorage(final Context context, final Logger2 log, final MetricRecorder dcm) {
        return new TempFileRemover(context, log, dcm);
    }

    /**
     * Forwards all four arguments in order.
     */
    StorageStatsHelper provideSaverLifecycle(final Context context,
                                             final Logger2 log,
                                             final SettingsPreferences settingsPreferences,
                                             final MetricRecorder dcm) {
        return new StorageStatsHelper(context, log, settingsPreferences, dcm);
    }

    /**
     * The parameter named context is a ScreensaverContext and hides the module's Android context
     * field within this method; it is passed last.
     */
    EndpointConfigHelper provideSaverAdapter(final CDClient cdaSdkClient,
                                             final SettingsPreferences settingsStore,
                                             final Logger2 log,
                                             final ScreensaverContext context) {
        return new EndpointConfigHelper(cdaSdkClient, settingsStore, log, context);
    }

    /**
     * Forwards fifteen arguments unchanged and in order. Several come from other providers here:
     * SyncComponents from provideUssClient, the account id helper from provideAccountStateSyncer,
     * the endpoint wrapper from provideEndpointStateSync and the ambient checker from
     * provideSaverContextProvider. Those must be built before this one.
     */
    UssSyncHelper provideSyncCoordinator(final SettingsPreferences settingsStore,
                                           final ScreensaverContext screensaverContext,
                                           final RaltetraManager raltetraManager,
                                           final SettingsMetrics userSelectionCacheReporter,
                                           final SyncComponents syncComponents,
                                           final AlexaSettingsUtil alexaSettingsUtil,
                                           final CDClient cdaSdkClient,
                                           final DeviceAccountIdHelper accountStateSyncer,
                                           final Logger2 log,
                                           final CollectionIds collectionIds,
                                           final MetricRecorder dcm,
                                           final DeviceEnvironment deviceEnvironment,
                                           final EndpointStateClientWrapper endpointStateClientWrapper,
                                           final PhotosAppStateReader collectionSerializer,
                                           final AmbientSupportChecker ambientSupportService) {
        return new UssSyncHelper(settingsStore, screensaverContext, raltetraManager, userSelectionCacheReporter,
                syncComponents, alexaSettingsUtil, cdaSdkClient, accountStateSyncer, log, collectionIds, dcm,
                deviceEnvironment, endpointStateClientWrapper, collectionSerializer, ambientSupportService);
    }

    /**
     * Uses the Context parameter; the helper is later taken by provideAuthController,
     * provideSettingsScreen and provideSyncJobController.
     */
    ScreensaverTimeoutHelper provideSaverPresenter(final Context context, final Logger2 log) {
        return new ScreensaverTimeoutHelper(context, log);
    }

    /**
     * Uses the Context parameter with the settings store and recorder.
     */
    MemoryStatsHelper provideSettingsMonitor(final Context context,
                                           final SettingsPreferences settingsStore,
                                           final MetricRecorder dcm) {
        return new MemoryStatsHelper(context, settingsStore, dcm);
    }

    /**
     * Combines remote config, the endpoint helper from provideSaverAdapter, a recorder and a
     * logger.
     */
    RaltetraApiValidator provideSaverState(final RemoteConfigManager2 remoteConfig,
                                         final EndpointConfigHelper endpoints,
                                         final MetricRecorder metricRecorder,
                                         final Logger2 log) {
        return new RaltetraApiValidator(remoteConfig, endpoints, metricRecorder, log);
    }

    /**
     * Forwards nine arguments in order. The thermal receiver may be null on devices without the
     * thermal feature, and the context is the parameter rather than the module's field.
     */
    InitializationHelper provideBackgroundTaskRunner(final RemoteConfigManager2 remoteConfig,
                                                     final ArcusDimensionValidator profileStateReporter,
                                                     final EndpointConfigHelper endpointConfigHelper,
                                                     final RaltetraManager raltetraManager,
                                                     final ArcusSamplingRateControllerProvider profileEventReporter,
                                                     final ThermalNotificationBroadcastReceiver thermalNotificationReceiver,
                                                     final Logger2 log,
                                                     final AccountDeregistrationHandler accountDeregistrationHandler,
                                                     final Context context) {
        return new InitializationHelper(remoteConfig, profileStateReporter, endpointConfigHelper, raltetraManager,
                profileEventReporter, thermalNotificationReceiver, log, accountDeregistrationHandler, context);
    }

    /**
     * The recorder is passed as customerDcm and forwarded with the context parameter and logger.
     */
    ForegroundPackageNameHelper provideBackgroundWorker(final Context context,
                                                        final MetricRecorder customerDcm,
                                                        final Logger2 log) {
        return new ForegroundPackageNameHelper(context, customerDcm, log);
    }

    /**
     * The receiver publishes into the subject it is given, so events reach only subscribers of
     * that same subject, typically the one from provideThermalEventSubject. On devices without the
     * feature, null is returned and nothing is published.
     */
    ThermalNotificationBroadcastReceiver provideThermalReceiver(final Logger2 logger, final Context context, final Subject<ScreensaverEvent> thermalEventSubject) {
        if (context.getPackageManager().hasSystemFeature("com.fireos.sdk.thermal_event_manager")) {
            return new ThermalNotificationBroadcastReceiver(logger, thermalEventSubject);
        } else {
            return null;
        }
    }

    /**
     * Each call builds its own ClientCache from a new socket factory and sleeper, so two
     * PandaClient instances made here never share a cache.
     */
    PandaClient provideNetworkService(final Context context,
                                      final TokenProvider tokenProvider,
                                      final EndpointConfigHelper endpointConfigHelper,
                                      final RemoteConfigManager2 remoteConfig,
                                      final Logger2 log,
                                      final PandaMetrics pandaMetricReporter,
                                      final DeviceEnvironment deviceEnvironment) {
        final TaggedSocketFactory socketFactory = new TaggedSocketFactory();
        final ThreadSleeper sleeper = new ThreadSleeper();
        // The cache is the only holder of the socket factory and sleeper created just above;
        // neither is passed to PandaClient directly.
        final ClientCache clientCache = new ClientCache(socketFactory, sleeper, log);
        return new PandaClient(context, tokenProvider, endpointConfigHelper, clientCache, remoteConfig, log, pandaMetricReporter, deviceEnvironment);
    }

    /**
     * Wraps the recorder; the result is the pandaMetricReporter that provideNetworkService takes.
     */
    PandaMetrics provideNetworkConfig(final MetricRecorder dcm) {
        return new PandaMetrics(dcm);
    }

    /**
     * Forwards the cloud client, device info, environment and logger in order.
     */
    AlexaMobileAppHelper provideCloudSession(final CDClient cdaSdkClient, final DeviceInfo deviceInfo, final DeviceEnvironment deviceEnvironment, final Logger2 log) {
        return new AlexaMobileAppHelper(cdaSdkClient, deviceInfo, deviceEnvironment, log);
    }

    /**
     * Takes the UssSyncHelper from provideSyncCoordinator, so that chain must be built first; all
     * six arguments are forwarded in order.
     */
    AccountSettingsPreferenceHelper provideSyncJobController(final PhotosAppStateReader collectionSerializer,
                                               final SettingsPreferences settingsStore,
                                               final ScreensaverContext screensaverContext,
                                               final ScreensaverTimeoutHelper timeoutHelper,
                                               final UssSyncHelper syncCoordinator,
                                               final Logger2 log) {
        return new AccountSettingsPreferenceHelper(collectionSerializer, settingsStore, screensaverContext, timeoutHelper,
                syncCoordinator, log);
    }

    /**
     * Builds the helper that provideSyncCoordinator takes as accountStateSyncer.
     */
    DeviceAccountIdHelper provideAccountStateSyncer(final SettingsPreferences settingsStore,
                                                 final DeviceInfo deviceInfo,
                                                 final CDClient cdaSdkClient,
                                                 final Logger2 log) {
        return new DeviceAccountIdHelper(settingsStore, deviceInfo, cdaSdkClient, log);
    }

    /**
     * Forwards the five arguments in order; the result is taken by both
     * provideEndpointStateMonitor and provideEndpointStateSync, which share state only if they
     * receive this same instance.
     */
    EndpointStateUtil provideEndpointStateStore(final SettingsPreferences settingsPreferences,
                                                final AlexaSettingsUtil alexaSettingsUtil,
                                                final ScreensaverContext screensaverContext,
                                                final RaltetraManager raltetraManager,
                                                final Logger2 logger) {
        return new EndpointStateUtil(settingsPreferences, alexaSettingsUtil, screensaverContext, raltetraManager, logger);
    }

    /**
     * The logger comes first and the EndpointStateUtil last, matching the constructor.
     */
    EndpointStateReporter provideEndpointStateMonitor(final Logger2 logger,
                                                      final SettingsPreferences settingsPreferences,
                                                      final EndpointStateUtil endpointStateUtil) {
        return new EndpointStateReporter(logger, settingsPreferences, endpointStateUtil);
    }

    /**
     * Uses the Context parameter; provideSyncCoordinator takes the resulting wrapper.
     */
    EndpointStateClientWrapper provideEndpointStateSync(final Context context,
                                                        final EndpointStateUtil endpointStateUtil,
                                                        final MetricRecorder metricRecorder,
                                                        final Logger2 logger) {
        return new EndpointStateClientWrapper(context, endpointStateUtil, metricRecorder, logger);
    }

    /**
     * Built from the Context parameter alone; provideSyncCoordinator takes it as
     * ambientSupportService.
     */
    AmbientSupportChecker provideSaverContextProvider(final Context context) {
        return new AmbientSupportChecker(context);
    }
}
