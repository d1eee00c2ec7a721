/*
 * Supplies a MinervaMetricsWriter for photo events by passing five resolved dependencies to
 * SaverComponent.createPhotoEvent. get() forwards its stored providers to the static provide(),
 * which calls get() on each and passes the values to createInstance. createInstance is the only
 * method that calls the component. The static methods let code that already has providers, or
 * plain values, obtain a writer without building this factory.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class PhotoEventWriterFactory implements Factory<MinervaMetricsWriter> {
   private final SaverComponent component;
   private final Provider<Object> objectProvider;
   private final Provider<AppVersionConfig> appVersionConfigProvider;
   private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;
   private final Provider<Logger2> loggerProvider;
   /**
    * provide() unboxes this Boolean to a primitive boolean, so a provider that returns null throws
    * NullPointerException before createPhotoEvent is called.
    */
   private final Provider<Boolean> enabledProvider;

   public PhotoEventWriterFactory(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      this.component = component;
      this.objectProvider = objectProvider;
      this.appVersionConfigProvider = appVersionConfigProvider;
      this.dimensionValidatorProvider = dimensionValidatorProvider;
      this.loggerProvider = loggerProvider;
      this.enabledProvider = enabledProvider;
   }

   public static PhotoEventWriterFactory create(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      return new PhotoEventWriterFactory(component, objectProvider, appVersionConfigProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }

   public static MinervaMetricsWriter provide(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      // Arguments are evaluated left to right: context, app version, validator, logger, then
      // enabled. All five providers are queried again on every get(), and no writer is kept.
      return createInstance(component, objectProvider.get(), appVersionConfigProvider.get(), dimensionValidatorProvider.get(), loggerProvider.get(), enabledProvider.get());
   }

   public static MinervaMetricsWriter createInstance(SaverComponent component, Object context, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean enabled) {
      // The component's writer is returned as is, without a null check.
      return component.createPhotoEvent(context, appVersionConfig, dimensionValidator, logger, enabled);
   }

   @Override
   public MinervaMetricsWriter get() {
      return provide(component, objectProvider, appVersionConfigProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }
}
