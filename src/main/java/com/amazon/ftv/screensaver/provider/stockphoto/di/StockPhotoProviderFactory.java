package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

/**
 * Builds a StockPhotoTracker through the module's provideController. It holds providers rather
 * than values, so nothing is resolved until get() runs.
 */
public final class StockPhotoProviderFactory implements g.b.b<StockPhotoTracker> {
  private final StockPhotoModule module;

  private final i.a.a<Context> contextProvider;

  private final i.a.a<DeviceEnvironment> repositoryProvider;

  private final i.a.a<Logger2> loggerProvider;

  private final i.a.a<MetricRecorder> storageProvider;

  public StockPhotoProviderFactory(
      StockPhotoModule module,
      i.a.a<Context> contextProvider,
      i.a.a<DeviceEnvironment> repositoryProvider,
      i.a.a<Logger2> loggerProvider,
      i.a.a<MetricRecorder> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public StockPhotoTracker get() {
    // Each call resolves all four providers again and asks the module anew; no instance is kept in
    // this factory.
    return provideFromProviders(
        module, contextProvider, repositoryProvider, loggerProvider, storageProvider);
  }

  public static StockPhotoProviderFactory create(
      StockPhotoModule module,
      i.a.a<Context> contextProvider,
      i.a.a<DeviceEnvironment> repositoryProvider,
      i.a.a<Logger2> loggerProvider,
      i.a.a<MetricRecorder> storageProvider) {
    return new StockPhotoProviderFactory(
        module, contextProvider, repositoryProvider, loggerProvider, storageProvider);
  }

  /**
   * Providers are resolved left to right: context, repository, logger, then storage.
   */
  public static StockPhotoTracker provideFromProviders(
      StockPhotoModule module,
      i.a.a<Context> contextProvider,
      i.a.a<DeviceEnvironment> repositoryProvider,
      i.a.a<Logger2> loggerProvider,
      i.a.a<MetricRecorder> storageProvider) {
    return provideStockPhotoManager(
        module,
        contextProvider.get(),
        repositoryProvider.get(),
        loggerProvider.get(),
        storageProvider.get());
  }

  public static StockPhotoTracker provideStockPhotoManager(
      StockPhotoModule instance,
      Context context,
      DeviceEnvironment repository,
      Logger2 logger,
      MetricRecorder storage) {
    // The message marks this as a non-@Nullable provider, so provideController is expected never
    // to return null.
    StockPhotoTracker tracker = instance.provideController(context, repository, logger, storage);
    g.b.c_2.a(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
