/*
 * Supplies a MinervaMetricsWriter from SaverComponent.buildSoftwareVersionRequest, given an
 * Object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a boolean. get() passes
 * the component and its five stored providers to resolve, which calls each provider and forwards
 * the values to provide, the one place the component is used. create builds an instance for
 * injection. resolve serves callers that hold the providers, and provide serves callers that hold
 * the resolved values.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class SoftwareVersionRequestFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  private final Provider<Object> value;

  private final Provider<AppVersionConfig> config;

  private final Provider<ArcusDimensionValidator> preferences;

  private final Provider<Logger2> accountStore;

  /**
   * The boxed flag from this provider becomes the primitive boolean that provide and the component
   * expect.
   */
  private final Provider<Boolean> flag;

  public SoftwareVersionRequestFactory(SaverComponent module, Provider<Object> value,
      Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    this.module = module;
    this.value = value;
    this.config = config;
    this.preferences = preferences;
    this.accountStore = accountStore;
    this.flag = flag;
  }

  @Override
  public MinervaMetricsWriter get() {
    return resolve(module, value, config, preferences, accountStore, flag);
  }

  public static SoftwareVersionRequestFactory create(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    return new SoftwareVersionRequestFactory(module, value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter provide(SaverComponent module, Object value,
      AppVersionConfig config, ArcusDimensionValidator preferences, Logger2 accountStore, boolean flag) {
    return module.buildSoftwareVersionRequest(value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter resolve(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    // flag.get() is unboxed automatically to fit provide's boolean parameter. A null from that
    // provider therefore throws NullPointerException, after the four earlier providers have been
    // resolved.
    return provide(module, value.get(), config.get(), preferences.get(), accountStore.get(), flag.get());
  }
}
