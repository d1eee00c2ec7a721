/*
 * Wraps ApplicationModule.provideSessionInfo as a Factory. get() passes the stored module and
 * context provider to provide, which resolves the ScreensaverContext and hands it to bindSession
 * for the module call and the null check. Nothing is cached, so each get() asks the provider and
 * the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.device.core.metrics.MetricFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the MetricFactory that ApplicationModule.provideSessionInfo returns for the
 * current ScreensaverContext.
 */
public final class SessionInfoFactory implements Factory<MetricFactory> {
   private final ApplicationModule module;
   private final Provider<ScreensaverContext> screensaverContextProvider;

   /**
    * Arguments are stored without checks, so a null provider fails only when get() dereferences
    * it.
    */
   public SessionInfoFactory(ApplicationModule module, Provider<ScreensaverContext> screensaverContextProvider) {
      this.module = module;
      this.screensaverContextProvider = screensaverContextProvider;
   }

   public static SessionInfoFactory create(ApplicationModule module, Provider<ScreensaverContext> screensaverContextProvider) {
      return new SessionInfoFactory(module, screensaverContextProvider);
   }

   public static MetricFactory provide(ApplicationModule module, Provider<ScreensaverContext> screensaverContextProvider) {
      // The context is fetched before the module runs, so a throwing provider stops the module
      // call.
      return bindSession(module, screensaverContextProvider.get());
   }

   /**
    * A null from the module is rejected with a NullPointerException carrying the given message, so
    * callers never receive null.
    */
   public static MetricFactory bindSession(ApplicationModule module, ScreensaverContext screensaverContext) {
      MetricFactory metricFactory = module.provideSessionInfo(screensaverContext);
      Preconditions.checkNotNull(metricFactory, "Cannot return null from a non-@Nullable @Provides method");
      return metricFactory;
   }

   @Override
   public MetricFactory get() {
      return provide(module, screensaverContextProvider);
   }
}
