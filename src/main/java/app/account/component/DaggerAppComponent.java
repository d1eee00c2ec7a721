/*
 * Wires the app-level object graph behind AppComponent. A builder collects the modules, and
 * initialize() turns them into factories and providers once, inside the private constructor. After
 * that, each getter either reads a cached provider or assembles a fresh object from module
 * methods. Objects wrapped in DoubleCheck (context, metric factory, cloud client, both executors,
 * account info, device info and the two stores) are created on the first get() and then reused.
 * Others, such as the logger, metrics chain, image loader, date formatter and collection type
 * mapper, are rebuilt on every getter call. Construction goes only through builder().build().
 */
package app.account.component;

import static dagger.internal.Preconditions.checkNotNull;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.CDClient;

import app.account.AccountInfo;
import app.account.DeviceInfo;
import app.account.module.AccountFactory;
import app.account.module.AccountManagerFactory;
import app.account.module.ActionFactory;
import app.account.module.AppModule;
import app.account.module.AttributeStoreFactory;
import app.account.module.CDClientFactory2;
import app.account.module.CDClientModule;
import app.account.module.ChainFactory;
import app.account.module.ClientFactory;
import app.account.module.SystemUtilFactory;
import app.account.module.ContextFactory;
import app.account.module.DeviceIdentityFactory;
import app.account.module.ExecutorModule;
import app.account.module.HandlerFactory;
import app.account.module.LoggerFactory;
import app.account.module.MainExecutorFactory;
import app.account.module.AppModule_ProvideChainFactory;
import app.account.module.ResolverFactory;
import app.account.module.DeviceInfoFactory;
import app.account.module.SettingsFactory;
import app.account.module.AppModule_ProvideLoggerFactory;
import app.account.module.TaskFactory;
import app.account.module.ThreadPoolExecutorFactory;
import app.di.cloud.AltLoaderFactory;
import app.di.cloud.CachedLoaderFactory;
import app.di.cloud.CachedLoaderWithOptionsFactory;
import app.di.cloud.CloudModule;
import app.di.cloud.HolderFactory;
import app.di.cloud.LoaderFactory;
import app.di.cloud.PipelineFactory;
import app.di.cloud.PipelineWithOptionsFactory;
import app.imageloader.ImageLoader;
import app.collection.DisplayLatencyTracker;
import app.collection.mapping.CollectionTypeMapper;
import app.device.core.metrics.MetricFactory;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;
import app.paging.PagedDataSource;
import app.search.collection.SearchConfiguration;
import app.photos.model.MediaItem;
import app.photos.model.CollectionInfo;
import app.photos.store.PhotoCollectionConfiguration;
import app.cache.store.PagedStoreResults;
import app.cache.store.StoreKey;

import com.nytimes.android.external.store3.base.impl.Store;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached AccountInfo; it is also passed to DeviceInfoFactory, so the device info is built around
   * this same account object.
   */
  private Provider<AccountInfo> serviceProvider;

  /**
   * Cached media-item store built by PipelineWithOptionsFactory with the device identity factory;
   * both paged media loaders receive this one instance.
   */
  private Provider<Store<PagedStoreResults<MediaItem>,
      StoreKey<SearchConfiguration>>> authProvider;

  /**
   * Cached collection store handed out unchanged by getDataConnector; unlike authProvider, its
   * pipeline is built without the device identity.
   */
  private Provider<Store<PagedStoreResults<CollectionInfo>,
      StoreKey<PhotoCollectionConfiguration>>> dataProvider;

  private Provider<Context> contextProvider;

  /**
   * A single cached MetricFactory, shared by every PublishingMetricsBackend that createHandler
   * builds.
   */
  private Provider<MetricFactory> storageProvider;

  /**
   * Comes from MainExecutorFactory; the loaders receive it as the argument after callbackExecutor.
   */
  private Provider<Executor> ioExecutor;

  /**
   * Comes from ThreadPoolExecutorFactory; the loaders receive it before ioExecutor, so swapping
   * the two arguments would swap the executor roles.
   */
  private Provider<Executor> callbackExecutor;

  /**
   * Kept for the getters that call module methods directly instead of going through a cached
   * provider.
   */
  private AppModule appModule;

  /**
   * Not wrapped in DoubleCheck; whatever HolderFactory yields is passed as-is to all four store
   * factories.
   */
  private HolderFactory registryModule;

  /**
   * Cached DeviceInfo; customerFactory reads it each time it builds a DeviceIdentity.
   */
  private Provider<DeviceInfo> sessionProvider;

  private Provider<CDClient> cloudClientProvider;

  /**
   * Uncached, so each get() builds a new DeviceIdentity wrapper around the one cached DeviceInfo.
   */
  private DeviceIdentityFactory customerFactory;

  /**
   * CloudModule handed to the loader factories in the two media-store getters.
   */
  private CloudModule networkConfig;

  private AccountManagerFactory accountManagerProvider;

  private AttributeStoreFactory attributeStoreProvider;

  private SystemUtilFactory settingsFactory;

  private ClientFactory clientFactory;

  private LoggerFactory loggerFactory;

  /**
   * Reachable only from AppComponentBuilder.build(), which has already checked or defaulted every
   * module.
   */
  private DaggerAppComponent(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters here because each create() call captures the provider fields as they are at that
   * moment. A field still null at that point would stay null inside the factory. For example,
   * contextProvider must precede the account manager and attribute store factories, and
   * serviceProvider must precede sessionProvider.
   */
  private void initialize(final AppComponentBuilder builder) {
    this.appModule = builder.appModule;
    // The context is cached, so every factory below sees the same instance.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.appModule));
    this.storageProvider =
        DoubleCheck.provider(
            AppModule_ProvideLoggerFactory.create(builder.appModule));
    // The cloud client is the only value built from networkModule; it is shared by all store
    // pipelines.
    this.cloudClientProvider =
        DoubleCheck.provider(
            CDClientFactory2.create(builder.networkModule));
    this.networkConfig = builder.configModule;
    this.ioExecutor =
        DoubleCheck.provider(
            MainExecutorFactory.create(builder.keyModule));
    this.callbackExecutor =
        DoubleCheck.provider(
            ThreadPoolExecutorFactory.create(builder.keyModule));
    // Must be assigned before the store factories below, which take it as an argument.
    this.registryModule = HolderFactory.create(builder.configModule);
    // Uncached: each get() asks the module again, which builds a new MAPAccountManager.
    this.accountManagerProvider =
        AccountManagerFactory.create(builder.appModule, contextProvider);
    this.attributeStoreProvider =
        AttributeStoreFactory.create(builder.appModule, contextProvider);
    // Uncached: each get() yields a new PrefixedLogger, so the device environment factory and
    // DeviceInfo each receive their own logger.
    this.loggerFactory =
        LoggerFactory.create(builder.appModule);
    this.settingsFactory =
        SystemUtilFactory.create(builder.appModule, loggerFactory);
    // Cached, so the account info built on the first get() is the one DeviceInfo receives; that
    // first build fetches one account manager and one attribute store.
    this.serviceProvider =
        DoubleCheck.provider(
            AccountFactory.create(
                builder.appModule,
                accountManagerProvider,
                attributeStoreProvider,
                settingsFactory,
                contextProvider));
    // DeviceInfoFactory takes this as its ClientMetricsRecorder provider.
    this.clientFactory =
        ClientFactory.create(builder.appModule);
    this.sessionProvider =
        DoubleCheck.provider(
            DeviceInfoFactory.create(
                builder.appModule,
                contextProvider,
                serviceProvider,
                attributeStoreProvider,
                loggerFactory,
                clientFactory));
    // Needs sessionProvider, so it is created after it.
    this.customerFactory =
        DeviceIdentityFactory.create(builder.appModule, sessionProvider);
    // Takes customerFactory, cloudClientProvider and registryModule, which are all assigned above.
    this.authProvider =
        DoubleCheck.provider(
            PipelineWithOptionsFactory.create(
                builder.configModule,
                cloudClientProvider,
                registryModule,
                customerFactory));
    this.dataProvider =
        DoubleCheck.provider(
            PipelineFactory.create(
                builder.configModule, cloudClientProvider, registryModule));
    // Providers created for the graph but not kept by this component
    DoubleCheck.provider(
        CachedLoaderWithOptionsFactory.create(
            builder.configModule,
            cloudClientProvider,
            registryModule,
            customerFactory));
    DoubleCheck.provider(
        CachedLoaderFactory.create(
            builder.configModule, cloudClientProvider, registryModule));
  }

  /**
   * Builds a new publishing backend on each call, each around its own recorder. The backends share
   * only the cached MetricFactory, and each is given a fresh logger.
   */
  private PublishingMetricsBackend createHandler() {
    return HandlerFactory.provideInstance(
        appModule,
        storageProvider.get(),
        LoggerFactory.proxyProvideLoggerImpl(appModule),
        getSystemUtil());
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  /**
   * Not cached: every getter that needs a DeviceEnvironment calls this again and passes it a fresh
   * logger.
   */
  @Override
  public DeviceEnvironment getSystemUtil() {
    return SystemUtilFactory.provideClient(
        appModule, LoggerFactory.proxyProvideLoggerImpl(appModule));
  }

  /**
   * A new DateFormatter is built on each call, with its own logger and DeviceEnvironment.
   */
  @Override
  public DateFormatter getDateFormatter() {
    return ResolverFactory.provideInstance(
        appModule,
        getSystemUtil(),
        LoggerFactory.proxyProvideLoggerImpl(appModule));
  }

  /**
   * Both stores use the same cached pipeline and the same two executors, the pool for fetching and
   * the main thread for notifying; only the loader factory differs.
   */
  @Override
  public PagedDataSource<MediaItem, SearchConfiguration> getCustomerStore() {
    // Reading authProvider here builds the shared media store on the first call of either this
    // getter or getFallbackStore.
    return LoaderFactory.provideLoader(
        networkConfig, callbackExecutor.get(), ioExecutor.get(), authProvider.get());
  }

  @Override
  public PagedDataSource<MediaItem, SearchConfiguration> getFallbackStore() {
    return AltLoaderFactory.provideAltLoader(
        networkConfig, callbackExecutor.get(), ioExecutor.get(), authProvider.get());
  }

  /**
   * Each call builds its own metrics chain through getSyncChain, so trackers from separate calls
   * do not share a publishing backend.
   */
  @Override
  public DisplayLatencyTracker getDisplayLatencyTracker() {
    return ActionFactory.provideInstance(
        appModule, getSyncChain(), getSystemUtil());
  }

  @Override
  public CollectionTypeMapper getSettingsStore() {
    // A new CollectionTypeMapper is returned on every call.
    return SettingsFactory.provideInstance(appModule);
  }

  @Override
  public Store<PagedStoreResults<CollectionInfo>, StoreKey<PhotoCollectionConfiguration>> getDataConnector() {
    return dataProvider.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    // Each image loader gets a freshly assembled metrics chain and device environment.
    return TaskFactory.provideInstance(
        appModule, getSyncChain(), getSystemUtil());
  }

  @Override
  public MetricRecorder getSyncChain() {
    // Assembles a new composite on each call from the app context's ClientMetricsRecorder, a fresh
    // backend from createHandler, and the recorder from AppModule_ProvideChainFactory, in that
    // order.
    return ChainFactory.provideInstance(
        appModule,
        ClientFactory.proxyProvideClient(appModule),
        createHandler(),
        AppModule_ProvideChainFactory.provideReporter(appModule));
  }

  @Override
  public Logger2 getLogger() {
    // Returns a new PrefixedLogger on each call, so callers never share a logger instance.
    return LoggerFactory.proxyProvideLoggerImpl(appModule);
  }

  @Override
  public CDClient getCloudClient() {
    // The same cached client that the store pipelines were given.
    return cloudClientProvider.get();
  }

  /**
   * Collects modules for build(). keyModule and configModule have no setters here, so build()
   * creates default instances for them.
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private CDClientModule networkModule;

    private ExecutorModule keyModule;

    private CloudModule configModule;

    private AppComponentBuilder() {}

    public AppComponent build() {
      // There is no default for appModule, because AppModule can only be built from a
      // ScreensaverContext.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        throw new IllegalStateException(CDClientModule.class.getCanonicalName() + " must be set");
      }
      if (keyModule == null) {
        this.keyModule = new ExecutorModule();
      }
      if (configModule == null) {
        this.configModule = new CloudModule();
      }
      return new DaggerAppComponent(this);
    }

    public AppComponentBuilder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException at once, so the check in build() only catches a
      // setter that was never called.
      this.appModule = checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder networkModule(CDClientModule networkModule) {
      this.networkModule = checkNotNull(networkModule);
      return this;
    }
  }
}
