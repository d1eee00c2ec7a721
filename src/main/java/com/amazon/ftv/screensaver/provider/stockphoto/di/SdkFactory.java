/*
 * Supplies the ScreensaverContext held by the module, via get, provideInstance and
 * proxyProvideSdk.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.account.ScreensaverContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkFactory implements Factory<ScreensaverContext> {
  private final StockPhotoModule module;

  public SdkFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public ScreensaverContext get() {
    return provideInstance(module);
  }

  public static SdkFactory create(StockPhotoModule module) {
    return new SdkFactory(module);
  }

  public static ScreensaverContext provideInstance(StockPhotoModule module) {
    return proxyProvideSdk(module);
  }

  /**
   * Returns the same object the module was built with; it throws NullPointerException only if that
   * object was null.
   */
  public static ScreensaverContext proxyProvideSdk(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideSdk(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
