/*
 * Supplies a MinervaMetricsWriter for collection selection by passing six resolved dependencies,
 * including a ProfileTypeConfig, to SaverComponent.buildCollectionSelectionRequest. get() hands
 * its stored providers to the static provide(), which calls get() on each one and passes the
 * values to createInstance. createInstance is the only point that touches the component. Callers
 * that already have providers or concrete values can use the static methods directly, without
 * making an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class CollectionSelectionWriterFactory implements Factory<MinervaMetricsWriter> {
   private final SaverComponent component;
   private final Provider<Object> objectProvider;
   private final Provider<AppVersionConfig> appVersionConfigProvider;
   /**
    * The profile type config sits between the app version config and the dimension validator in
    * the constructor, create, provide and createInstance. A change to the parameter order has to
    * be made in all four signatures together so the values still line up with the component call.
    */
   private final Provider<ProfileTypeConfig> profileTypeProvider;
   private final Provider<ArcusDimensionValidator> dimensionValidatorProvider;
   private final Provider<Logger2> loggerProvider;
   /**
    * This is unboxed to a primitive boolean when provide() runs, so a null from this provider
    * throws NullPointerException there.
    */
   private final Provider<Boolean> enabledProvider;

   public CollectionSelectionWriterFactory(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      this.component = component;
      this.objectProvider = objectProvider;
      this.appVersionConfigProvider = appVersionConfigProvider;
      this.profileTypeProvider = profileTypeProvider;
      this.dimensionValidatorProvider = dimensionValidatorProvider;
      this.loggerProvider = loggerProvider;
      this.enabledProvider = enabledProvider;
   }

   public static CollectionSelectionWriterFactory create(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      return new CollectionSelectionWriterFactory(component, objectProvider, appVersionConfigProvider, profileTypeProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }

   public static MinervaMetricsWriter provide(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> appVersionConfigProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<ArcusDimensionValidator> dimensionValidatorProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      // Providers are resolved left to right, from context through enabled, on every get().
      // Nothing is cached between calls, so each request goes to the component again.
      return createInstance(component, objectProvider.get(), appVersionConfigProvider.get(), profileTypeProvider.get(), dimensionValidatorProvider.get(), loggerProvider.get(), enabledProvider.get());
   }

   public static MinervaMetricsWriter createInstance(SaverComponent component, Object context, AppVersionConfig appVersionConfig, ProfileTypeConfig profileTypeConfig, ArcusDimensionValidator dimensionValidator, Logger2 logger, boolean enabled) {
      return component.buildCollectionSelectionRequest(context, appVersionConfig, profileTypeConfig, dimensionValidator, logger, enabled);
   }

   @Override
   public MinervaMetricsWriter get() {
      return provide(component, objectProvider, appVersionConfigProvider, profileTypeProvider, dimensionValidatorProvider, loggerProvider, enabledProvider);
   }
}
