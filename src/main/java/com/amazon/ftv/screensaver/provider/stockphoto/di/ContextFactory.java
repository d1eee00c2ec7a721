/*
 * Supplies the Android Context from the module's provideContext, through get, provideInstance and
 * proxyProvideContext, without caching.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final StockPhotoModule module;

  public ContextFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static ContextFactory create(StockPhotoModule module) {
    return new ContextFactory(module);
  }

  public static Context provideInstance(StockPhotoModule module) {
    return proxyProvideContext(module);
  }

  /**
   * A null context fails here with NullPointerException, so a memoizing wrapper around this
   * factory never stores null.
   */
  public static Context proxyProvideContext(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
