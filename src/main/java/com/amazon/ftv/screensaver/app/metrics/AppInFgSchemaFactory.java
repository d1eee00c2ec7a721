/*
 * Supplies a MinervaMetricsWriter by passing seven provided values to
 * SaverComponent.createAppInFgSchema: an untyped Object, an AppVersionConfig, an
 * ArcusDimensionValidator, an ExecutionModeConfig, a ProfileTypeConfig, a Logger2 and a Boolean
 * flag. get() delegates to the static provide(), which reads each provider once, and then to
 * createInstance, which calls the component. Nothing is cached, so each get() asks the component
 * again, and its result comes back without a null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

public final class AppInFgSchemaFactory implements Factory<MinervaMetricsWriter> {
   private final SaverComponent component;
   /**
    * The Object it gives reaches the component as the context argument of createInstance.
    */
   private final Provider<Object> objectProvider;
   /**
    * Field names differ from their types here: settingsProvider gives the AppVersionConfig and
    * rendererProvider gives the ArcusDimensionValidator, which createInstance receives as
    * appVersionConfig and dimensionValidator.
    */
   private final Provider<AppVersionConfig> settingsProvider;
   private final Provider<ArcusDimensionValidator> rendererProvider;
   private final Provider<ExecutionModeConfig> executionModeProvider;
   private final Provider<ProfileTypeConfig> profileTypeProvider;
   private final Provider<Logger2> loggerProvider;
   /**
    * Its Boolean is unboxed into createInstance's boolean parameter, so a null value throws
    * NullPointerException before the component runs.
    */
   private final Provider<Boolean> enabledProvider;

   public AppInFgSchemaFactory(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<ExecutionModeConfig> executionModeProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      this.component = component;
      this.objectProvider = objectProvider;
      this.settingsProvider = settingsProvider;
      this.rendererProvider = rendererProvider;
      this.executionModeProvider = executionModeProvider;
      this.profileTypeProvider = profileTypeProvider;
      this.loggerProvider = loggerProvider;
      this.enabledProvider = enabledProvider;
   }

   public static AppInFgSchemaFactory create(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<ExecutionModeConfig> executionModeProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      return new AppInFgSchemaFactory(component, objectProvider, settingsProvider, rendererProvider, executionModeProvider, profileTypeProvider, loggerProvider, enabledProvider);
   }

   public static MinervaMetricsWriter provide(SaverComponent component, Provider<Object> objectProvider, Provider<AppVersionConfig> settingsProvider, Provider<ArcusDimensionValidator> rendererProvider, Provider<ExecutionModeConfig> executionModeProvider, Provider<ProfileTypeConfig> profileTypeProvider, Provider<Logger2> loggerProvider, Provider<Boolean> enabledProvider) {
      // The providers are read in argument order, objectProvider first and enabledProvider last,
      // and each is read once per call.
      return createInstance(component, objectProvider.get(), settingsProvider.get(), rendererProvider.get(), executionModeProvider.get(), profileTypeProvider.get(), loggerProvider.get(), enabledProvider.get());
   }

   public static MinervaMetricsWriter createInstance(SaverComponent component, Object context, AppVersionConfig appVersionConfig, ArcusDimensionValidator dimensionValidator, ExecutionModeConfig executionModeConfig, ProfileTypeConfig profileTypeConfig, Logger2 logger, boolean enabled) {
      return component.createAppInFgSchema(context, appVersionConfig, dimensionValidator, executionModeConfig, profileTypeConfig, logger, enabled);
   }

   @Override
   public MinervaMetricsWriter get() {
      return provide(component, objectProvider, settingsProvider, rendererProvider, executionModeProvider, profileTypeProvider, loggerProvider, enabledProvider);
   }
}
