/*
 * Builds a MinervaMetricsWriter through SaverComponent.createSecondClient, from a context object,
 * an app version config, a dimension validator, a logger and an enabled flag. get() passes the
 * component and the five stored providers to provideInstance, which resolves the providers left to
 * right and forwards the values to proxyProvideOptions. It takes the same dependency types as
 * ScreensaverSessionEventFactory but calls a different component method.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class SecondClientFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent component;

  private final Provider<Object> context;

  private final Provider<AppVersionConfig> prefs;

  private final Provider<ArcusDimensionValidator> clockStyle;

  private final Provider<Logger2> environment;

  private final Provider<Boolean> enabled;

  public SecondClientFactory(SaverComponent component, Provider<Object> context,
      Provider<AppVersionConfig> prefs, Provider<ArcusDimensionValidator> clockStyle,
      Provider<Logger2> environment, Provider<Boolean> enabled) {
    this.component = component;
    this.context = context;
    this.prefs = prefs;
    this.clockStyle = clockStyle;
    this.environment = environment;
    this.enabled = enabled;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideInstance(component, context, prefs, clockStyle, environment, enabled);
  }

  public static SecondClientFactory create(SaverComponent component, Provider<Object> context,
      Provider<AppVersionConfig> prefs, Provider<ArcusDimensionValidator> clockStyle,
      Provider<Logger2> environment, Provider<Boolean> enabled) {
    return new SecondClientFactory(component, context, prefs, clockStyle, environment, enabled);
  }

  public static MinervaMetricsWriter provideInstance(SaverComponent component,
      Provider<Object> context, Provider<AppVersionConfig> prefs,
      Provider<ArcusDimensionValidator> clockStyle, Provider<Logger2> environment,
      Provider<Boolean> enabled) {
    // enabled.get() is unboxed to boolean for proxyProvideOptions, so a null Boolean throws a
    // NullPointerException before the component is called.
    return proxyProvideOptions(component, context.get(), prefs.get(), clockStyle.get(), environment.get(), enabled.get());
  }

  public static MinervaMetricsWriter proxyProvideOptions(SaverComponent component,
      Object context, AppVersionConfig prefs, ArcusDimensionValidator clockStyle,
      Logger2 environment, boolean enabled) {
    // No null check is applied, so the component's return value, null or not, goes straight back
    // to get().
    return component.createSecondClient(context, prefs, clockStyle, environment, enabled);
  }
}
