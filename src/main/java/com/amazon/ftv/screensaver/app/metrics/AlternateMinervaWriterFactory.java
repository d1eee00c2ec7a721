/*
 * Supplies a MinervaMetricsWriter to a Dagger graph by passing five resolved dependencies to
 * SaverComponent.createAlternateMinervaConfig. get() forwards to the static provide(), which
 * resolves each Provider and passes the values to createInstance. createInstance is the only
 * method that calls the component. The static entry points let callers that already hold
 * providers, or already resolved values, skip building a factory instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlternateMinervaWriterFactory implements Factory<MinervaMetricsWriter> {
   private final SaverComponent component;
   private final Provider<Object> objectProvider;
   private final Provider<AppVersionConfig> appVersionConfigProvider;
   private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;
   private final Provider<Logger2> loggerProvider;
   /**
    * provide() unboxes this to a primitive boolean, so a provider that yields null throws
    * NullPointerException before the component is reached.
    */
   private final Provider<Boolean> enabledProvider;

   public AlternateMinervaWriterFactory(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      this.component = component;
      this.objectProvider = objectProvider;
      this.appVersionConfigProvider = appVersionConfigProvider;
      this.dimensionValidatorProvider = dimensionValidatorProvider;
      this.loggerProvider = loggerProvider;
      this.enabledProvider = enabledProvider;
   }

   public static AlternateMinervaWriterFactory create(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      return new AlternateMinervaWriterFactory(component, objectProvider, appVersionConfigProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }

   public static MinervaMetricsWriter provide(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      // Java evaluates arguments left to right, so the providers are queried in the order context,
      // app version, validator, logger, enabled. Every call to get() queries all five again
      // instead of keeping an earlier writer.
      return createInstance(component, objectProvider.get(), appVersionConfigProvider.get(), dimensionValidatorProvider.get(), loggerProvider.get(), enabledProvider.get());
   }

   public static MinervaMetricsWriter createInstance(SaverComponent component, Object context, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean enabled) {
      // The component's result is returned as is, with no null check here.
      return component.createAlternateMinervaConfig(context, appVersionConfig, dimensionValidator, logger, enabled);
   }

   @Override
   public MinervaMetricsWriter get() {
      return provide(component, objectProvider, appVersionConfigProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }
}
