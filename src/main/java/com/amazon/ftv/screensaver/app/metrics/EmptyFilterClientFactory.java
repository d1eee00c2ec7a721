/*
 * Dagger factory for the MinervaMetricsWriter built by SaverComponent.createEmptyFilterClient from
 * a host object, an AppVersionConfig, an ArcusDimensionValidator, a Logger2 and a flag. get()
 * calls resolve, which asks each stored provider once, left to right, and passes the values to
 * provide for the component call. Nothing is cached, so every get() goes through the chain again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class EmptyFilterClientFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  private final Provider<Object> value;

  private final Provider<AppVersionConfig> config;

  private final Provider<ArcusDimensionValidator> preferences;

  private final Provider<Logger2> accountStore;

  /**
   * Boxed Boolean unboxed in resolve; a null from this provider throws NullPointerException before
   * the component is reached.
   */
  private final Provider<Boolean> flag;

  public EmptyFilterClientFactory(SaverComponent module, Provider<Object> value,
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

  public static EmptyFilterClientFactory create(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    // Stores the providers only; nothing is resolved until get().
    return new EmptyFilterClientFactory(module, value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter provide(SaverComponent module, Object value,
      AppVersionConfig config, ArcusDimensionValidator preferences, Logger2 accountStore, boolean flag) {
    // Unlike DisplayStateFactory, the result is not checked for null before it is returned.
    return module.createEmptyFilterClient(value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter resolve(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    return provide(module, value.get(), config.get(), preferences.get(), accountStore.get(), flag.get());
  }
}
