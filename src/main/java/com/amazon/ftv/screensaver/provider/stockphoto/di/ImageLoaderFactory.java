/*
 * Supplies a DisplayLatencyTracker from the module's provideImageLoader, passing it a
 * MetricRecorder and a DeviceEnvironment taken from injected providers; nothing is kept between
 * calls.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.collection.DisplayLatencyTracker;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImageLoaderFactory implements Factory<DisplayLatencyTracker> {
  private final StockPhotoModule module;

  private final Provider<MetricRecorder> repositoryProvider;

  private final Provider<DeviceEnvironment> systemUtilProvider;

  public ImageLoaderFactory(StockPhotoModule module,
      Provider<MetricRecorder> repositoryProvider,
      Provider<DeviceEnvironment> systemUtilProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public DisplayLatencyTracker get() {
    // Both providers are resolved before the module is called, so a failing provider stops
    // construction before the module runs.
    return proxyProvideImageLoader(module, repositoryProvider.get(), systemUtilProvider.get());
  }

  /**
   * There is no create method; the component calls this static form directly with values it has
   * already built.
   */
  public static DisplayLatencyTracker proxyProvideImageLoader(StockPhotoModule instance,
      MetricRecorder repository, DeviceEnvironment systemUtil) {
    return Preconditions.checkNotNull(
        instance.provideImageLoader(repository, systemUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
