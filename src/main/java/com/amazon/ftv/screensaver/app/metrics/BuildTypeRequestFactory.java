/*
 * Supplies a MinervaMetricsWriter by calling SaverComponent.buildBuildTypeRequest with one value
 * from each of five providers. The constructor and create only store references. get() hands them
 * to provideInstance, which resolves the providers and passes the values to
 * proxyProvideOptionsAlt, the single call into the component. The result is returned without a
 * null check.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class BuildTypeRequestFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent component;

  private final Provider<Object> context;

  private final Provider<AppVersionConfig> prefs;

  private final Provider<ArcusDimensionValidator> clockStyle;

  private final Provider<Logger2> environment;

  /**
   * A Boolean provider feeds a boolean parameter, so its value is unboxed in provideInstance. A
   * null flag throws NullPointerException there and the component is not called.
   */
  private final Provider<Boolean> enabled;

  public BuildTypeRequestFactory(SaverComponent component, Provider<Object> context,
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

  public static BuildTypeRequestFactory create(SaverComponent component,
      Provider<Object> context, Provider<AppVersionConfig> prefs,
      Provider<ArcusDimensionValidator> clockStyle, Provider<Logger2> environment,
      Provider<Boolean> enabled) {
    return new BuildTypeRequestFactory(component, context, prefs, clockStyle, environment, enabled);
  }

  public static MinervaMetricsWriter provideInstance(SaverComponent component,
      Provider<Object> context, Provider<AppVersionConfig> prefs,
      Provider<ArcusDimensionValidator> clockStyle, Provider<Logger2> environment,
      Provider<Boolean> enabled) {
    // Providers run in parameter order, from context through enabled. If one throws, the ones
    // before it have already been called and the later ones have not.
    return proxyProvideOptionsAlt(component, context.get(), prefs.get(), clockStyle.get(), environment.get(), enabled.get());
  }

  public static MinervaMetricsWriter proxyProvideOptionsAlt(SaverComponent component,
      Object context, AppVersionConfig prefs, ArcusDimensionValidator clockStyle,
      Logger2 environment, boolean enabled) {
    return component.buildBuildTypeRequest(context, prefs, clockStyle, environment, enabled);
  }
}
