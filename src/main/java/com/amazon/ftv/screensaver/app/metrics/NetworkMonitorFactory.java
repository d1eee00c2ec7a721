/*
 * Builds a NetworkMonitor on demand: get() goes through provide, which reads the logger provider
 * and passes that logger to bindRenderer, where the module builds the monitor and the result is
 * null-checked. No instance is kept, so each get() asks the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.time.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the NetworkMonitor from ApplicationModule.provideNetworkMonitor, passing it the current
 * Logger2.
 */
public final class NetworkMonitorFactory implements Factory<NetworkMonitor> {
   private final ApplicationModule module;
   private final Provider<Logger2> loggerProvider;

   public NetworkMonitorFactory(ApplicationModule module, Provider<Logger2> loggerProvider) {
      this.module = module;
      this.loggerProvider = loggerProvider;
   }

   public static NetworkMonitorFactory create(ApplicationModule module, Provider<Logger2> loggerProvider) {
      return new NetworkMonitorFactory(module, loggerProvider);
   }

   public static NetworkMonitor provide(ApplicationModule module, Provider<Logger2> loggerProvider) {
      // loggerProvider is read afresh on each call, so any reuse of the logger between calls
      // depends on how that provider itself is bound.
      return bindRenderer(module, loggerProvider.get());
   }

   /**
    * Fails fast with NullPointerException if the module returns null, so the result is never null.
    */
   public static NetworkMonitor bindRenderer(ApplicationModule module, Logger2 logger) {
      NetworkMonitor networkMonitor = module.provideNetworkMonitor(logger);
      Preconditions.checkNotNull(networkMonitor, "Cannot return null from a non-@Nullable @Provides method");
      return networkMonitor;
   }

   @Override
   public NetworkMonitor get() {
      return provide(module, loggerProvider);
   }
}
