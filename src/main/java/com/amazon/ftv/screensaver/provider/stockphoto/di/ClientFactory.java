/*
 * Supplies a MetricFactory from the module's provideClient; get, provideInstance and
 * proxyProvideClient form a chain that ends in one provideClient call per request, with no
 * caching.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.device.core.metrics.MetricFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientFactory implements Factory<MetricFactory> {
  private final StockPhotoModule module;

  public ClientFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public MetricFactory get() {
    return provideInstance(module);
  }

  public static ClientFactory create(StockPhotoModule module) {
    return new ClientFactory(module);
  }

  public static MetricFactory provideInstance(StockPhotoModule module) {
    return proxyProvideClient(module);
  }

  /**
   * Null from provideClient becomes a NullPointerException here rather than being handed to
   * dependents.
   */
  public static MetricFactory proxyProvideClient(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
