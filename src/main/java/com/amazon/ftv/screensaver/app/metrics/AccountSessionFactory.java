/*
 * Builds a RaltetraManager for Dagger by taking one value from each of five providers and passing
 * them, with the stored ApplicationModule, to its provideAccountSession method. Calls flow from
 * get() to provideInstance to provideScreenSaverHandle, so each get() reads every provider afresh
 * and asks the module for a new result; nothing is cached here.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.device.core.raltetra.RaltetraManager;
import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.time.DeviceEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * @see ApplicationModule#provideAccountSession(ScreensaverContext, Logger2, MetricRecorder, DeviceEnvironment, int)
 */
public final class AccountSessionFactory implements Factory<RaltetraManager>{
  /**
   * The module whose provideAccountSession makes the result; it is held for the life of the
   * factory.
   */
  private final ApplicationModule module;

  private final Provider<ScreensaverContext> sourceProvider;

  private final Provider<Logger2> configProvider;

  private final Provider<MetricRecorder> settingsProvider;

  private final Provider<DeviceEnvironment> parserProvider;

  /**
   * Supplies the int count; a null Integer from it throws NullPointerException when it is unboxed
   * into provideScreenSaverHandle's int parameter.
   */
  private final Provider<Integer> countProvider;

  public AccountSessionFactory(ApplicationModule module,
      Provider<ScreensaverContext> sourceProvider, Provider<Logger2> configProvider,
      Provider<MetricRecorder> settingsProvider, Provider<DeviceEnvironment> parserProvider,
      Provider<Integer> countProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.parserProvider = parserProvider;
    this.countProvider = countProvider;
  }

  @Override
  public RaltetraManager get() {
    return provideInstance(module, sourceProvider, configProvider, settingsProvider, parserProvider, countProvider);
  }

  /**
   * Static entry point for generated components; it does the same as the constructor and checks no
   * arguments.
   */
  public static AccountSessionFactory create(ApplicationModule module,
      Provider<ScreensaverContext> sourceProvider, Provider<Logger2> configProvider,
      Provider<MetricRecorder> settingsProvider, Provider<DeviceEnvironment> parserProvider,
      Provider<Integer> countProvider) {
    return new AccountSessionFactory(module, sourceProvider, configProvider, settingsProvider, parserProvider, countProvider);
  }

  public static RaltetraManager provideInstance(ApplicationModule module,
      Provider<ScreensaverContext> sourceProvider, Provider<Logger2> configProvider,
      Provider<MetricRecorder> settingsProvider, Provider<DeviceEnvironment> parserProvider,
      Provider<Integer> countProvider) {
    // The providers are read in parameter order, source through count, before the module is
    // called.
    return provideScreenSaverHandle(module, sourceProvider.get(), configProvider.get(), settingsProvider.get(), parserProvider.get(), countProvider.get());
  }

  public static RaltetraManager provideScreenSaverHandle(ApplicationModule instance, ScreensaverContext source,
      Logger2 config, MetricRecorder settings, DeviceEnvironment parser, int count) {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get() never receive null.
    return Preconditions.checkNotNull(instance.provideAccountSession(source, config, settings, parser, count), "Cannot return null from a non-@Nullable @Provides method");
  }
}
