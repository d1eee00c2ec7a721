/*
 * Supplies the ItemsMapper returned by ApplicationModule.provideWakeLock, which takes no
 * arguments, and rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.photos.ItemsMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WakeLockFactory implements Factory<ItemsMapper> {
  private final ApplicationModule module;

  private WakeLockFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ItemsMapper get() {
    return providePreferences(module);
  }

  public static ItemsMapper providePreferences(ApplicationModule instance) {
    ItemsMapper provided = instance.provideWakeLock();
    // Throws NullPointerException with this message if the module returns null, so get() never
    // yields null.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
