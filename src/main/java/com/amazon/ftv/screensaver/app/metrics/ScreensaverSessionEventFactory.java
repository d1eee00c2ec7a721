/*
 * Builds a MinervaMetricsWriter from SaverComponent.createScreensaverSessionEvent, using an
 * untyped context object, an app version config, a dimension validator, a logger and an enabled
 * flag. get() passes the stored providers to provide, which resolves them in parameter order and
 * hands the values to createInstance for the component call. No null check is made here, unlike
 * the factories that use Preconditions, so whatever the component returns, null included, reaches
 * the caller.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ScreensaverSessionEventFactory implements Factory<MinervaMetricsWriter> {
   private final SaverComponent component;
   /**
    * Typed as Object, so any value bound to this provider is accepted without a compile-time type
    * check and passed on to the component as given.
    */
   private final Provider<Object> objectProvider;
   private final Provider<AppVersionConfig> settingsProvider;
   private final Provider<ArcusDimensionValidator> rendererProvider;
   private final Provider<Logger2> sessionProvider;
   private final Provider<Boolean> enabledProvider;

   public ScreensaverSessionEventFactory(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<Logger2> sessionProvider, Provider<Boolean> enabledProvider) {
      this.component = component;
      this.objectProvider = objectProvider;
      this.settingsProvider = settingsProvider;
      this.rendererProvider = rendererProvider;
      this.sessionProvider = sessionProvider;
      this.enabledProvider = enabledProvider;
   }

   public static ScreensaverSessionEventFactory create(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<Logger2> sessionProvider, Provider<Boolean> enabledProvider) {
      return new ScreensaverSessionEventFactory(component, objectProvider, settingsProvider, rendererProvider, sessionProvider, enabledProvider);
   }

   public static MinervaMetricsWriter provide(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<Logger2> sessionProvider, Provider<Boolean> enabledProvider) {
      // enabledProvider.get() yields a Boolean that is unboxed into createInstance's boolean
      // parameter. A null from that provider therefore throws a NullPointerException here, after
      // the first four providers have already been resolved.
      return createInstance(component, objectProvider.get(), settingsProvider.get(), rendererProvider.get(), sessionProvider.get(), enabledProvider.get());
   }

   public static MinervaMetricsWriter createInstance(SaverComponent component, Object context, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean enabled) {
      return component.createScreensaverSessionEvent(context, appVersionConfig, dimensionValidator, logger, enabled);
   }

   @Override
   public MinervaMetricsWriter get() {
      return provide(component, objectProvider, settingsProvider, rendererProvider, sessionProvider, enabledProvider);
   }
}
