/*
 * Supplies a MinervaMetricsWriter by resolving five provider values and passing them, with the
 * SaverComponent, to createBackupMinervaConfig. get() calls provideInstance, which resolves the
 * providers left to right, and proxyProvide makes the call. Unlike the null-checked factories in
 * this package, no checkNotNull is applied, so the module's result is returned as is.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics.minerva.MinervaMetricsWriter;

import com.amazon.ftv.screensaver.app.config.AppVersionConfig;
import com.amazon.ftv.screensaver.app.config.ArcusDimensionValidator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a MinervaMetricsWriter through createBackupMinervaConfig. MinervaMetricsModule_CreateMinervaConfigFactory
 * takes the same five inputs but calls createMinervaMetricsWriter instead, so the module method is
 * the only thing that tells the two writers apart.
 */
public final class BackupMinervaConfigFactory implements Factory<MinervaMetricsWriter> {
  private final SaverComponent module;

  private final Provider<Object> hostProvider;

  private final Provider<AppVersionConfig> displayConfigProvider;

  private final Provider<ArcusDimensionValidator> deviceConfigProvider;

  /**
   * Named dataProvider but supplies the Logger2 that proxyProvide receives as logger.
   */
  private final Provider<Logger2> dataProvider;

  /**
   * Its Boolean is unboxed when passed to proxyProvide's boolean parameter, so a null from this
   * provider throws NullPointerException before createBackupMinervaConfig runs.
   */
  private final Provider<Boolean> enabledProvider;

  public BackupMinervaConfigFactory(
      SaverComponent module,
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

  public static MinervaMetricsWriter provideInstance(
      SaverComponent module,
      Provider<Object> hostProvider,
      Provider<AppVersionConfig> displayConfigProvider,
      Provider<ArcusDimensionValidator> deviceConfigProvider,
      Provider<Logger2> dataProvider,
      Provider<Boolean> enabledProvider) {
    // The five get() calls run in the order written. An exception from any of them stops the rest
    // and skips the module call.
    return proxyProvide(
        module,
        hostProvider.get(),
        displayConfigProvider.get(),
        deviceConfigProvider.get(),
        dataProvider.get(),
        enabledProvider.get());
  }

  public static BackupMinervaConfigFactory create(
      SaverComponent module,
      Provider<Object> hostProvider,
      Provider<AppVersionConfig> displayConfigProvider,
      Provider<ArcusDimensionValidator> deviceConfigProvider,
      Provider<Logger2> dataProvider,
      Provider<Boolean> enabledProvider) {
    // Same as the constructor, with no argument checked, so a null module fails only when get()
    // calls through it.
    return new BackupMinervaConfigFactory(
        module,
        hostProvider,
        displayConfigProvider,
        deviceConfigProvider,
        dataProvider,
        enabledProvider);
  }

  /**
   * host is typed Object, so the compiler cannot check what is passed in that position. The
   * argument order has to match createBackupMinervaConfig.
   */
  public static MinervaMetricsWriter proxyProvide(
      SaverComponent instance,
      Object host,
      AppVersionConfig appVersionConfig,
      ArcusDimensionValidator dimensionValidator,
      Logger2 logger,
      boolean enabled) {
    return instance.createBackupMinervaConfig(
        host, appVersionConfig, dimensionValidator, logger, enabled);
  }
}
