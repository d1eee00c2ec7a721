/*
 * Supplies a Logger2 from the module's provideLogger through get, provideInstance and
 * proxyProvideLogger, caching nothing.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.logging.Logger2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<Logger2> {
  private final StockPhotoModule module;

  public LoggerFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public Logger2 get() {
    return provideInstance(module);
  }

  public static LoggerFactory create(StockPhotoModule module) {
    return new LoggerFactory(module);
  }

  public static Logger2 provideInstance(StockPhotoModule module) {
    return proxyProvideLogger(module);
  }

  /**
   * Since provideLogger builds a new PrefixedLogger each time, every call here yields a separate
   * logger; null throws NullPointerException.
   */
  public static Logger2 proxyProvideLogger(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
