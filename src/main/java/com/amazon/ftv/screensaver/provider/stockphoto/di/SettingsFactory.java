/*
 * Supplies a CollectionFileNames from the module's provideSettingsStore; like the cache factory it
 * lacks a create method.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.CollectionFileNames;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory implements Factory<CollectionFileNames> {
  private final StockPhotoModule module;

  public SettingsFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public CollectionFileNames get() {
    return proxyProvideSettingsStore(module);
  }
  /**
   * Each call builds a new CollectionFileNames through the module, so callers that must share
   * state have to hold on to one result.
   */
  public static CollectionFileNames proxyProvideSettingsStore(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSettingsStore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
