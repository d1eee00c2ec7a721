/*
 * Supplies an ImageLoader from the module's provideFetcher, feeding it a MetricRecorder and a
 * DeviceEnvironment pulled from two injected providers. It keeps no instance, so each get builds
 * through the module again.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.imageloader.ImageLoader;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FetcherFactory implements Factory<ImageLoader> {
  private final StockPhotoModule module;

  private final Provider<MetricRecorder> repositoryProvider;

  private final Provider<DeviceEnvironment> systemUtilProvider;

  public FetcherFactory(StockPhotoModule module,
      Provider<MetricRecorder> repositoryProvider,
      Provider<DeviceEnvironment> systemUtilProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.systemUtilProvider = systemUtilProvider;
  }

  @Override
  public ImageLoader get() {
    // Both providers are asked on every get, so the recorder and environment are as shared or as
    // fresh as those providers make them.
    return proxyProvideFetcher(module, repositoryProvider.get(), systemUtilProvider.get());
  }
  /**
   * Null from provideFetcher throws NullPointerException with the message below.
   */
  public static ImageLoader proxyProvideFetcher(StockPhotoModule instance,
      MetricRecorder repository, DeviceEnvironment systemUtil) {
    return Preconditions.checkNotNull(
        instance.provideFetcher(repository, systemUtil),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
