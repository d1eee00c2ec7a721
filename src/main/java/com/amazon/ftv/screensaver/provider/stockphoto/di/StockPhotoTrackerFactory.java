/*
 * Supplies a StockPhotoTracker built by StockPhotoModule.provideController from four dependencies.
 * get() resolves the Context, DeviceEnvironment, Logger2 and MetricRecorder providers in that
 * argument order, passes the values to the module, and rejects a null result. No instance is kept,
 * so every get() resolves all four providers and calls the module again. The static helpers let a
 * caller supply either providers or already resolved values.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoTracker;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StockPhotoTrackerFactory implements Factory<StockPhotoTracker> {
  private final StockPhotoModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the DeviceEnvironment, which the module takes as its second argument.
   */
  private final Provider<DeviceEnvironment> repositoryProvider;

  private final Provider<Logger2> loggerProvider;

  /**
   * Supplies the MetricRecorder, which the module takes as its last argument.
   */
  private final Provider<MetricRecorder> storageProvider;

  public StockPhotoTrackerFactory(
      StockPhotoModule module,
      Provider<Context> contextProvider,
      Provider<DeviceEnvironment> repositoryProvider,
      Provider<Logger2> loggerProvider,
      Provider<MetricRecorder> storageProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.loggerProvider = loggerProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public StockPhotoTracker get() {
    return provideFromProviders(
        module, contextProvider, repositoryProvider, loggerProvider, storageProvider);
  }

  public static StockPhotoTrackerFactory create(
      StockPhotoModule module,
      Provider<Context> contextProvider,
      Provider<DeviceEnvironment> repositoryProvider,
      Provider<Logger2> loggerProvider,
      Provider<MetricRecorder> storageProvider) {
    return new StockPhotoTrackerFactory(
        module, contextProvider, repositoryProvider, loggerProvider, storageProvider);
  }

  /**
   * Each provider's get() runs once per call, left to right as Java evaluates arguments, before
   * the module is touched; a provider that throws stops the build before provideController runs.
   */
  public static StockPhotoTracker provideFromProviders(
      StockPhotoModule module,
      Provider<Context> contextProvider,
      Provider<DeviceEnvironment> repositoryProvider,
      Provider<Logger2> loggerProvider,
      Provider<MetricRecorder> storageProvider) {
    return provideStockPhotoManager(
        module,
        contextProvider.get(),
        repositoryProvider.get(),
        loggerProvider.get(),
        storageProvider.get());
  }

  /**
   * A null tracker from provideController fails with NullPointerException instead of being
   * returned.
   */
  public static StockPhotoTracker provideStockPhotoManager(
      StockPhotoModule instance,
      Context context,
      DeviceEnvironment repository,
      Logger2 logger,
      MetricRecorder storage) {
    StockPhotoTracker tracker = instance.provideController(context, repository, logger, storage);
    Preconditions.checkNotNull(tracker, "Cannot return null from a non-@Nullable @Provides method");
    return tracker;
  }
}
