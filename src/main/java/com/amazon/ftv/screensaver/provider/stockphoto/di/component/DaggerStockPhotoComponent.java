/*
 * Wires the stock-photo object graph from four modules and implements StockPhotoComponent over it.
 * initialize builds every provider once, in dependency order; providers wrapped in DoubleCheck
 * memoize their first value, so the context, metric client, database, DAO, data source, scheduler
 * and controller are each built once per component. The other getters call the static factory
 * methods directly and build new objects on each call, so repeated getRepository, getImageLoader
 * or getFetcher calls create new composites and processors. The Builder requires the
 * StockPhotoModule and default-constructs any other module left unset.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di.component;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.CollectionFileNames;
import com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore;
import com.amazon.ftv.screensaver.provider.stockphoto.RegionChecker;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;
import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;
import com.amazon.ftv.screensaver.provider.stockphoto.database.StockPhotoDatabase;
import com.amazon.ftv.screensaver.provider.stockphoto.database.dao.StockPhotoDao;
import com.amazon.ftv.screensaver.provider.stockphoto.di.CacheFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.ClientFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.ContextFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.FetcherFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.ImageLoaderFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.LoggerFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.PhotoDaoFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.PhotoProviderFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.PhotoProviderModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.ProcessorFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.RepositoryFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SystemUtilFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.RequestHandlerFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SdkFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SettingsFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SourceFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoDataSourceFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.SourceModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoDatabaseFactory;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoModule;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoModule2;
import com.amazon.ftv.screensaver.provider.stockphoto.di.StockPhotoTrackerFactory;

import app.collection.DisplayLatencyTracker;
import app.device.core.metrics.MetricFactory;
import app.imageloader.ImageLoader;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics2.PublishingMetricsBackend;
import app.time.DeviceEnvironment;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerStockPhotoComponent implements StockPhotoComponent {
  /**
   * Memoized; shared by the database and scheduler providers and returned by getContext.
   */
  private Provider<Context> contextProvider;

  /**
   * Kept for the getters that call the static factory methods directly instead of going through a
   * provider.
   */
  private StockPhotoModule module;

  /**
   * Memoized, so every processor built here, through processorFactory or createProcessor, shares
   * one MetricFactory.
   */
  private Provider<MetricFactory> clientProvider;

  private Provider<StockPhotoDatabase> databaseProvider;

  private Provider<StockPhotoDao> daoProvider;

  private Provider<StockPhotoDataSource> configProvider;

  /**
   * Unscoped, so each resolution builds a new logger through provideLogger.
   */
  private LoggerFactory loggerFactory;

  private SystemUtilFactory systemUtilFactory;

  private RequestHandlerFactory requestHandlerFactory;

  /**
   * The processor factory, like the request-handler and repository factories, is used only to
   * build sourceFactory; the public getters bypass them.
   */
  private ProcessorFactory processorFactory;

  private RepositoryFactory repositoryFactory;

  /**
   * Unscoped composite-recorder factory whose only use is as the controller's source.
   */
  private SourceFactory sourceFactory;

  /**
   * Memoized, so getPhotoController hands back one tracker for this component's lifetime.
   */
  private Provider<StockPhotoTracker> controllerProvider;

  private Provider<ManifestAttemptStore> schedulerProvider;

  private DaggerStockPhotoComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each provider must be assigned before a later line passes it on, or the later
   * factory would receive null.
   */
  private void initialize(final Builder builder) {
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.module));
    // Assigned for the direct-call getters; the providers above use builder.module, which is the
    // same object.
    this.module = builder.module;
    this.clientProvider =
        DoubleCheck.provider(ClientFactory.create(builder.module));
    // The scoped SDK provider is built but not kept by this component.
    DoubleCheck.provider(SdkFactory.create(builder.module));
    // Database and DAO come from networkModule; the DAO is built from the memoized database, so
    // both exist once per component.
    this.databaseProvider =
        DoubleCheck.provider(StockPhotoDatabaseFactory.create(builder.networkModule, contextProvider));
    this.daoProvider =
        DoubleCheck.provider(PhotoDaoFactory.create(builder.networkModule, databaseProvider));
    this.configProvider =
        DoubleCheck.provider(StockPhotoDataSourceFactory.create(builder.settingsModule));
    // The scheduler comes from clientModule and shares the memoized context.
    this.schedulerProvider =
        DoubleCheck.provider(PhotoProviderFactory.create(builder.clientModule, contextProvider));
    this.loggerFactory = LoggerFactory.create(builder.module);
    this.systemUtilFactory =
        SystemUtilFactory.create(builder.module, loggerFactory);
    this.requestHandlerFactory = RequestHandlerFactory.create(builder.module);
    // The processor factory mixes the memoized client with unscoped logger and environment
    // factories.
    this.processorFactory =
        ProcessorFactory.create(
            builder.module, clientProvider, loggerFactory, systemUtilFactory);
    this.repositoryFactory = RepositoryFactory.create(builder.module);
    this.sourceFactory =
        SourceFactory.create(
            builder.module, requestHandlerFactory, processorFactory, repositoryFactory);
    // The tracker takes the memoized context plus unscoped environment, logger and
    // composite-recorder factories; the memoizing wrapper asks the tracker factory at most once.
    this.controllerProvider =
        DoubleCheck.provider(
            StockPhotoTrackerFactory.create(
                builder.module, contextProvider, systemUtilFactory, loggerFactory, sourceFactory));
    
  }

  @Override
  public MetricRecorder getRepository() {
    // Every call builds a new composite around a new processor from createProcessor; the request
    // handler and repository come straight from the module each time.
    return SourceFactory.proxyProvideSource(module, RequestHandlerFactory.proxyProvideRequestHandler(module), createProcessor(), RepositoryFactory.proxyProvideRepository(module));
  }

  private PublishingMetricsBackend createProcessor() {
    // Same path as processorFactory but called directly: the shared client, a new logger, and an
    // environment from getSystemUtil.
    return ProcessorFactory.proxyProvideProcessor(module, clientProvider.get(), LoggerFactory.proxyProvideLogger(module), getSystemUtil());
  }

  @Override
  public Logger2 getLogger() {
    return LoggerFactory.proxyProvideLogger(module);
  }

  @Override
  public Context getContext() {
    return contextProvider.get();
  }

  @Override
  public DeviceEnvironment getSystemUtil() {
    // Builds the environment with a new logger from provideLogger on each call.
    return SystemUtilFactory.provideRepository(module, LoggerFactory.proxyProvideLogger(module));
  }

  @Override
  public DisplayLatencyTracker getImageLoader() {
    // Calls getRepository and getSystemUtil, so each tracker gets its own new composite recorder
    // and processor.
    return ImageLoaderFactory.proxyProvideImageLoader(module, getRepository(), getSystemUtil());
  }

  @Override
  public ImageLoader getFetcher() {
    // Same as getImageLoader: each loader is built on a fresh recorder chain.
    return FetcherFactory.proxyProvideFetcher(module, getRepository(), getSystemUtil());
  }

  @Override
  public StockPhotoTracker getPhotoController() {
    // Memoized tracker; its recorder came from sourceFactory, not from getRepository.
    return controllerProvider.get();
  }

  @Override
  public StockPhotoDao getPhotoDao() {
    // Memoized DAO built on the memoized database.
    return daoProvider.get();
  }

  @Override
  public RegionChecker getPhotoCache() {
    // A new RegionChecker on each call, since the module constructs one per call and nothing
    // caches it.
    return CacheFactory.proxyProvideCache(module);
  }

  @Override
  public CollectionFileNames getSettingsStore() {
    // A new CollectionFileNames on each call, for the same reason.
    return SettingsFactory.proxyProvideSettingsStore(module);
  }

  @Override
  public ManifestAttemptStore getPhotoScheduler() {
    // Memoized, built from clientModule.
    return schedulerProvider.get();
  }

  @Override
  public StockPhotoDataSource getPhotoConfig() {
    // Memoized, built from settingsModule.
    return configProvider.get();
  }

  /**
   * Collects modules for build; only the StockPhotoModule is required.
   */
  public static final class Builder {
    private StockPhotoModule module;

    private StockPhotoModule2 networkModule;

    private SourceModule settingsModule;

    private PhotoProviderModule clientModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when setModule was never called; the other three modules are
     * filled with default instances, which also writes them back into this builder.
     */
    public StockPhotoComponent build() {
      if (module == null) {
        throw new IllegalStateException(StockPhotoModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new StockPhotoModule2();
      }
      if (settingsModule == null) {
        this.settingsModule = new SourceModule();
      }
      if (clientModule == null) {
        this.clientModule = new PhotoProviderModule();
      }
      return new DaggerStockPhotoComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the missing-module check in build only
     * catches a setter that was never called.
     */
    public Builder setModule(StockPhotoModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    /**
     * Optional; replaces the default StockPhotoModule2 that build would otherwise create.
     */
    public Builder setNetworkModule(StockPhotoModule2 networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setSettingsModule(SourceModule settingsModule) {
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }

    public Builder setClientModule(PhotoProviderModule clientModule) {
      this.clientModule = Preconditions.checkNotNull(clientModule);
      return this;
    }
  }
}
