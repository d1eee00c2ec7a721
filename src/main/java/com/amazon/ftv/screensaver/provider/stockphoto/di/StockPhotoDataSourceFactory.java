/*
 * Supplies a StockPhotoDataSource from SourceModule with no other dependencies: get() goes through
 * provideSource to checkedSource, which calls the module and rejects a null. Each get() asks the
 * module again, and SourceModule returns a new StockPhotoRepository every time.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StockPhotoDataSourceFactory implements Factory<StockPhotoDataSource> {
  private final SourceModule module;

  public StockPhotoDataSourceFactory(SourceModule module) {
    this.module = module;
  }

  @Override
  public StockPhotoDataSource get() {
    return provideSource(module);
  }

  public static StockPhotoDataSourceFactory create(SourceModule module) {
    return new StockPhotoDataSourceFactory(module);
  }

  public static StockPhotoDataSource provideSource(SourceModule instance) {
    return checkedSource(instance);
  }

  /**
   * A null from createSource throws NullPointerException here.
   */
  public static StockPhotoDataSource checkedSource(SourceModule instance) {
    StockPhotoDataSource source = instance.createSource();
    Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }
}
