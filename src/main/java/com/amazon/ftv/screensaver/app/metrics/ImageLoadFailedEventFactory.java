/*
 * Builds a MinervaMetricsWriter for the dependency graph by handing five resolved values to
 * SaverComponent.createImageLoadFailedEvent. get() passes the module and the five stored providers
 * to resolve. resolve calls each provider once, left to right, and gives the plain values to
 * provide, which makes the module call. Nothing is cached, so each get() yields whatever the
 * module builds from fresh provider results.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import app.logging.Logger2;

import app.metrics.minerva.MinervaMetricsWriter;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.metrics.SaverComponent;

public final class ImageLoadFailedEventFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  /**
   * Typed only as Object, so the compiler does not restrict what kind of value reaches the
   * module's first parameter.
   */
  private final Provider<Object> value;

  private final Provider<AppVersionConfig> config;

  private final Provider<ArcusDimensionValidator> preferences;

  private final Provider<Logger2> accountStore;

  /**
   * Holds a boxed Boolean, while provide takes a primitive boolean.
   */
  private final Provider<Boolean> flag;

  public ImageLoadFailedEventFactory(SaverComponent module, Provider<Object> value,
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

  public static ImageLoadFailedEventFactory create(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    return new ImageLoadFailedEventFactory(module, value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter provide(SaverComponent module, Object value,
      AppVersionConfig config, ArcusDimensionValidator preferences, Logger2 accountStore, boolean flag) {
    // Whatever the module returns goes straight back to get() without further handling.
    return module.createImageLoadFailedEvent(value, config, preferences, accountStore, flag);
  }

  public static MinervaMetricsWriter resolve(SaverComponent module,
      Provider<Object> value, Provider<AppVersionConfig> config, Provider<ArcusDimensionValidator> preferences, Provider<Logger2> accountStore, Provider<Boolean> flag) {
    // flag.get() is auto-unboxed to fit provide's boolean parameter. If that provider returns
    // null, this line throws NullPointerException after the other four providers have already been
    // called.
    return provide(module, value.get(), config.get(), preferences.get(), accountStore.get(), flag.get());
  }
}
