/*
 * Supplies a MinervaMetricsWriter to a Dagger graph by asking
 * ScreensaverMetricsFactory.createResponseStatusEvent to build one. The constructor stores the
 * module and five providers. get hands them to resolve, which reads each provider once and passes
 * the plain values to provide, which makes the module call. Nothing is cached, so every get call
 * repeats that path.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResponseStatusEventFactory implements Factory<MinervaMetricsWriter> {
  private final ScreensaverMetricsFactory module;

  private final Provider<Object> value;

  private final Provider<AppVersionConfig> config;

  private final Provider<ArcusDimensionValidator> preferences;

  private final Provider<Logger2> accountStore;

  /**
   * Unboxed to boolean in resolve, so a provider that returns null makes resolve throw
   * NullPointerException before the module is called.
   */
  private final Provider<Boolean> flag;

  public ResponseStatusEventFactory(ScreensaverMetricsFactory module, Provider<Object> value,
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

  public static ResponseStatusEventFactory create(ScreensaverMetricsFactory module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    return new ResponseStatusEventFactory(module, value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter provide(ScreensaverMetricsFactory module, Object value,
      AppVersionConfig config, ArcusDimensionValidator preferences, Logger2 accountStore, boolean flag) {
    // Takes values that are already resolved, so a caller can build the writer without providers;
    // the module's result is returned unchanged.
    return module.createResponseStatusEvent(value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter resolve(ScreensaverMetricsFactory module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    // Providers are read left to right, value first and flag last, each exactly once per call.
    return provide(module, value.get(), config.get(), preferences.get(), accountStore.get(), flag.get());
  }
}
