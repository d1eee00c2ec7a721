/*
 * Supplies a MinervaMetricsWriter from SaverComponent.buildResourceProviderRequest, which takes
 * six inputs. get() passes the stored component and providers to provideInstance, which resolves
 * each provider and forwards the values to proxyProvideFilteredOptions, the only method that calls
 * the component. No writer is kept, so each get() repeats both the resolution and the component
 * call.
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

/**
 * Supplies a MinervaMetricsWriter built by buildResourceProviderRequest. Unlike SecondClientFactory,
 * it also passes a ProfileTypeConfig. Because context is typed Object, any value is accepted.
 */
public final class ResourceProviderRequestFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent component;

  private final Provider<Object> context;

  private final Provider<AppVersionConfig> prefs;

  /**
   * Yields the ProfileTypeConfig that is passed third, between the AppVersionConfig and the
   * ArcusDimensionValidator.
   */
  private final Provider<ProfileTypeConfig> filter;

  private final Provider<ArcusDimensionValidator> clockStyle;

  private final Provider<Logger2> environment;

  /**
   * Holds a boxed Boolean that provideInstance unboxes for the boolean parameter, so a null from
   * this provider throws NullPointerException before the component runs.
   */
  private final Provider<Boolean> enabled;

  public ResourceProviderRequestFactory(SaverComponent component, Provider<Object> context,
      Provider<AppVersionConfig> prefs, Provider<ProfileTypeConfig> filter,
      Provider<ArcusDimensionValidator> clockStyle, Provider<Logger2> environment,
      Provider<Boolean> enabled) {
    this.component = component;
    this.context = context;
    this.prefs = prefs;
    this.filter = filter;
    this.clockStyle = clockStyle;
    this.environment = environment;
    this.enabled = enabled;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideInstance(component, context, prefs, filter, clockStyle, environment, enabled);
  }

  public static ResourceProviderRequestFactory create(SaverComponent component,
      Provider<Object> context, Provider<AppVersionConfig> prefs,
      Provider<ProfileTypeConfig> filter, Provider<ArcusDimensionValidator> clockStyle,
      Provider<Logger2> environment, Provider<Boolean> enabled) {
    return new ResourceProviderRequestFactory(component, context, prefs, filter, clockStyle, environment, enabled);
  }

  public static MinervaMetricsWriter provideInstance(SaverComponent component,
      Provider<Object> context, Provider<AppVersionConfig> prefs,
      Provider<ProfileTypeConfig> filter, Provider<ArcusDimensionValidator> clockStyle,
      Provider<Logger2> environment, Provider<Boolean> enabled) {
    // Providers are asked left to right: context, prefs, filter, clockStyle, environment, then
    // enabled. Unboxing enabled is therefore the last step before the component call.
    return proxyProvideFilteredOptions(component, context.get(), prefs.get(), filter.get(), clockStyle.get(), environment.get(), enabled.get());
  }

  public static MinervaMetricsWriter proxyProvideFilteredOptions(SaverComponent component,
      Object context, AppVersionConfig prefs, ProfileTypeConfig filter,
      ArcusDimensionValidator clockStyle, Logger2 environment, boolean enabled) {
    // The arguments keep the parameter order of buildResourceProviderRequest, and the result is
    // returned without a null check.
    return component.buildResourceProviderRequest(context, prefs, filter, clockStyle, environment, enabled);
  }
}
