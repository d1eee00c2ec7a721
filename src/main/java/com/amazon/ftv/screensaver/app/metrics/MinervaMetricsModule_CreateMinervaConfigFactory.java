/*
 * Produces a MinervaMetricsWriter through MinervaMetricsModule. get() passes the module and its
 * five stored providers to provideInstance, which resolves them in parameter order and hands the
 * values to proxyProvide, which calls createMinervaConfig. Nothing is cached, so each get() reads
 * every provider again and asks the module for a new writer. The static create and provideInstance
 * let callers build or use the factory without holding an instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

/**
 * Builds a MinervaMetricsWriter through createMinervaConfig. BackupMinervaConfigFactory takes the
 * same inputs but calls createSecondaryMinervaConfig, so check which method is intended before
 * changing either class.
 */
public final class MinervaMetricsModule_CreateMinervaConfigFactory implements Factory<MinervaMetricsWriter> {
  /**
   * Stored without a check. A null module fails with NullPointerException only in proxyProvide,
   * after all five providers have been read.
   */
  private final MinervaMetricsModule module;

  /**
   * Typed Provider<Object>, so whatever it yields is passed as the first argument to
   * createMinervaConfig.
   */
  private final Provider<Object> hostProvider;

  private final Provider<AppVersionConfig> displayConfigProvider;

  private final Provider<ArcusDimensionValidator> deviceConfigProvider;

  private final Provider<Logger2> dataProvider;

  /**
   * Yields a Boolean that becomes the primitive enabled argument of proxyProvide.
   */
  private final Provider<Boolean> enabledProvider;

  /**
   * Parameter and field order match one to one. No argument is checked, so a null provider fails
   * only when get() reaches it.
   */
  public MinervaMetricsModule_CreateMinervaConfigFactory(
      MinervaMetricsModule module,
      Provider<Object> hostProvider,
      Provider<AppVersionConfig> displayConfigProvider,
      Provider<ArcusDimensionValidator> deviceConfigProvider,
      Provider<Logger2> dataProvider,
      Provider<Boolean> enabledProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.displayConfigProvider = displayConfigProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.dataProvider = dataProvider;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public MinervaMetricsWriter get() {
    return provideInstance(
        module,
        hostProvider,
        displayConfigProvider,
        deviceConfigProvider,
        dataProvider,
        enabledProvider);
  }

  /**
   * If any provider throws, the providers after it are not read and the module is not called.
   */
  public static MinervaMetricsWriter provideInstance(
      MinervaMetricsModule module,
      Provider<Object> hostProvider,
      Provider<AppVersionConfig> displayConfigProvider,
      Provider<ArcusDimensionValidator> deviceConfigProvider,
      Provider<Logger2> dataProvider,
      Provider<Boolean> enabledProvider) {
    // The Boolean from enabledProvider is unboxed to boolean when proxyProvide is called. A null
    // value throws NullPointerException before the module is called.
    return proxyProvide(
        module,
        hostProvider.get(),
        displayConfigProvider.get(),
        deviceConfigProvider.get(),
        dataProvider.get(),
        enabledProvider.get());
  }

  /**
   * Does the same as the constructor. Each call makes a separate factory that shares nothing with
   * the others.
   */
  public static MinervaMetricsModule_CreateMinervaConfigFactory create(
      MinervaMetricsModule module,
      Provider<Object> hostProvider,
      Provider<AppVersionConfig> displayConfigProvider,
      Provider<ArcusDimensionValidator> deviceConfigProvider,
      Provider<Logger2> dataProvider,
      Provider<Boolean> enabledProvider) {
    return new MinervaMetricsModule_CreateMinervaConfigFactory(
        module,
        hostProvider,
        displayConfigProvider,
        deviceConfigProvider,
        dataProvider,
        enabledProvider);
  }

  /**
   * host is typed Object, so any value compiles in that slot. The argument order has to match
   * createMinervaConfig.
   */
  public static MinervaMetricsWriter proxyProvide(
      MinervaMetricsModule instance,
      Object host,
      AppVersionConfig appVersionConfig,
      ArcusDimensionValidator dimensionValidator,
      Logger2 logger,
      boolean enabled) {
    // The writer is returned without a null check, unlike
    // MinervaMetricsModule_CreateScreensaverControllerFactory, which passes its result through
    // checkNotNull.
    return instance.createMinervaConfig(
        host, appVersionConfig, dimensionValidator, logger, enabled);
  }
}
