package com.amazon.ftv.screensaver.provider.stockphoto.di;

import com.amazon.ftv.screensaver.provider.stockphoto.StockPhotoDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Has no injected dependencies: each get() asks the module for a fresh source.
 */
public final class SourceFactory2 implements Factory<StockPhotoDataSource> {
  private final SourceModule module;

  public SourceFactory2(SourceModule module) {
    this.module = module;
  }

  @Override
  public StockPhotoDataSource get() {
    return provideSource(module);
  }

  public static SourceFactory2 create(SourceModule module) {
    return new SourceFactory2(module);
  }

  /**
   * Only forwards to checkedSource, so both names reach the same path.
   */
  public static StockPhotoDataSource provideSource(SourceModule instance) {
    return checkedSource(instance);
  }

  public static StockPhotoDataSource checkedSource(SourceModule instance) {
    StockPhotoDataSource source = instance.createSource();
    Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
    return source;
  }
}
