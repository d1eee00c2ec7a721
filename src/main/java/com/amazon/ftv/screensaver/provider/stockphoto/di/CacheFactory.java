/*
 * Supplies a RegionChecker through the module's provideCache without caching; unlike most
 * factories here it has no create method.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.RegionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory<RegionChecker> {
  private final StockPhotoModule module;

  public CacheFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public RegionChecker get() {
    return proxyProvideCache(module);
  }
  /**
   * A null from provideCache throws NullPointerException carrying this message.
   */
  public static RegionChecker proxyProvideCache(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
