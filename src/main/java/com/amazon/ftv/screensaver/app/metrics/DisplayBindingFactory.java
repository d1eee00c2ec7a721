/*
 * Wraps ApplicationModule.provideSyncScheduler so that the DateFormatter it builds from a
 * DeviceEnvironment and a logger is never null: a null result throws NullPointerException carrying
 * the given message instead of being returned.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.time.DateFormatter;
import app.time.DeviceEnvironment;

import dagger.internal.Preconditions;

public final class DisplayBindingFactory {
   public static DateFormatter provideDisplay(ApplicationModule module, DeviceEnvironment deviceEnvironment, Logger2 logger) {
      DateFormatter dateFormatter = module.provideSyncScheduler(deviceEnvironment, logger);
      Preconditions.checkNotNull(dateFormatter, "Cannot return null from a non-@Nullable @Provides method");
      return dateFormatter;
   }
}
