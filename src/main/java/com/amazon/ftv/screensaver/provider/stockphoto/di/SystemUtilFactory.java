/*
 * Supplies a DeviceEnvironment made by StockPhotoModule.provideSystemUtil from a Logger2: get()
 * resolves the logger provider, hands the logger to the module, and rejects a null result. Each
 * call resolves the logger again and asks the module anew; the static helpers accept either a
 * provider or a resolved logger.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SystemUtilFactory implements Factory<DeviceEnvironment> {
  private final StockPhotoModule module;

  private final Provider<Logger2> loggerProvider;

  public SystemUtilFactory(
      StockPhotoModule module, Provider<Logger2> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public DeviceEnvironment get() {
    return provideFromProvider(module, loggerProvider);
  }

  public static SystemUtilFactory create(
      StockPhotoModule module, Provider<Logger2> loggerProvider) {
    return new SystemUtilFactory(module, loggerProvider);
  }

  public static DeviceEnvironment provideFromProvider(
      StockPhotoModule module,
      Provider<Logger2> loggerProvider) {
    return provideRepository(module, loggerProvider.get());
  }

  /**
   * A null from provideSystemUtil throws NullPointerException here, so callers never see a null
   * DeviceEnvironment.
   */
  public static DeviceEnvironment provideRepository(
      StockPhotoModule instance, Logger2 logger) {
    DeviceEnvironment repository = instance.provideSystemUtil(logger);
    Preconditions.checkNotNull(repository, "Cannot return null from a non-@Nullable @Provides method");
    return repository;
  }
}
