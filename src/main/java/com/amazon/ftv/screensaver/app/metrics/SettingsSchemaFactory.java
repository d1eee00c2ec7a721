/*
 * Supplies a MinervaMetricsWriter from SaverComponent.createSettingsSchema, which takes seven
 * inputs: an Object, an AppVersionConfig, an ArcusDimensionValidator, an ExecutionModeConfig, a
 * ProfileTypeConfig, a Logger2 and a boolean. The factory stores the component and one provider
 * per input. get() passes them to providePlayerExtended, which resolves all seven and calls
 * proxyPlayerExtended, the sole caller of the component method. Every resolution happens inside
 * get(), so constructing the factory never touches the providers.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;
import com.amazon.ftv.screensaver.app.config.ExecutionModeConfig;
import com.amazon.ftv.screensaver.app.config.ProfileTypeConfig;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.module.metrics.SaverComponent;

/**
 * The widest writer factory here. It adds an ExecutionModeConfig and a ProfileTypeConfig to the
 * inputs AppVersionSchemaFactory uses and builds through createSettingsSchema.
 */
public final class SettingsSchemaFactory implements Factory<MinervaMetricsWriter> {
  /**
   * This is the target of the single component call; it is held for the factory's lifetime and
   * used by every get().
   */
  private final SaverComponent module;

  private final Provider<Object> contextProvider;

  private final Provider<AppVersionConfig> listenerProvider;

  private final Provider<ArcusDimensionValidator> stateProvider;

  private final Provider<ExecutionModeConfig> navigatorProvider;

  private final Provider<ProfileTypeConfig> formatterProvider;

  private final Provider<Logger2> credentialsProvider;

  /**
   * Yields the boxed flag that providePlayerExtended unboxes into the final enabled argument.
   */
  private final Provider<Boolean> enabledProvider;

  /**
   * Only stores the references; none of the providers is called here.
   */
  public SettingsSchemaFactory(SaverComponent module, Provider<Object> contextProvider,
      Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<ExecutionModeConfig> navigatorProvider,
      Provider<ProfileTypeConfig> formatterProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.navigatorProvider = navigatorProvider;
    this.formatterProvider = formatterProvider;
    this.credentialsProvider = credentialsProvider;
    this.enabledProvider = enabledProvider;
  }

  public static SettingsSchemaFactory create(SaverComponent module,
      Provider<Object> contextProvider, Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<ExecutionModeConfig> navigatorProvider,
      Provider<ProfileTypeConfig> formatterProvider,
      Provider<Logger2> credentialsProvider,
      Provider<Boolean> enabledProvider) {
    return new SettingsSchemaFactory(module, contextProvider, listenerProvider, stateProvider, navigatorProvider, formatterProvider, credentialsProvider, enabledProvider);
  }

  public static MinervaMetricsWriter providePlayerExtended(SaverComponent instance,
      Provider<Object> contextProvider, Provider<AppVersionConfig> listenerProvider,
      Provider<ArcusDimensionValidator> stateProvider,
      Provider<ExecutionModeConfig> navigatorProvider,
      Provider<ProfileTypeConfig> formatterProvider,
      Provider<Logger2> credentialsProvider, Provider<Boolean> enabledProvider) {
    // Providers are resolved left to right in the order the component method receives them.
    // booleanValue() throws NullPointerException if enabledProvider yields null, and by then the
    // six earlier providers have already been called.
    return proxyPlayerExtended(instance, contextProvider.get(), listenerProvider.get(), stateProvider.get(), navigatorProvider.get(), formatterProvider.get(), credentialsProvider.get(), enabledProvider.get().booleanValue());
  }

  public static MinervaMetricsWriter proxyPlayerExtended(SaverComponent instance, Object context,
      AppVersionConfig listener, ArcusDimensionValidator state, ExecutionModeConfig navigator,
      ProfileTypeConfig formatter, Logger2 credentials, boolean enabled) {
    // proxyPlayerExtended needs no factory instance, so callers holding already-resolved values
    // can build the writer without providers.
    return instance.createSettingsSchema(context, listener, state, navigator, formatter, credentials, enabled);
  }

  @Override
  public MinervaMetricsWriter get() {
    return providePlayerExtended(module, contextProvider, listenerProvider, stateProvider, navigatorProvider, formatterProvider, credentialsProvider, enabledProvider);
  }
}
