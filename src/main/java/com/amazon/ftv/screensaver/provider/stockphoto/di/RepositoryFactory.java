/*
 * Supplies a MetricRecorder from the module's provideRepository, via get, provideInstance and
 * proxyProvideRepository, with no caching.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryFactory implements Factory<MetricRecorder> {
  private final StockPhotoModule module;

  public RepositoryFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public MetricRecorder get() {
    return provideInstance(module);
  }

  public static RepositoryFactory create(StockPhotoModule module) {
    return new RepositoryFactory(module);
  }

  public static MetricRecorder provideInstance(StockPhotoModule module) {
    return proxyProvideRepository(module);
  }

  /**
   * The module returns the context's collection requester, so a context without one makes this
   * throw NullPointerException.
   */
  public static MetricRecorder proxyProvideRepository(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
