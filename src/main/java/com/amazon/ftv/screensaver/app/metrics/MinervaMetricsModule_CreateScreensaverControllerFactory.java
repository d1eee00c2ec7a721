/*
 * Supplies a MetricRecorder to Dagger by calling MinervaMetricsModule.createScreensaverController
 * with a logger, a profile type source and three MinervaMetric values. get() passes the stored
 * module and providers to provideInstance. provideInstance resolves every provider and hands the
 * plain values to proxyProvide, where the module method runs and a null result is rejected.
 * Nothing is cached here, so each get() call resolves all five providers and calls the module
 * method again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;
import app.metrics.minerva.MinervaMetric;

import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import com.amazon.ftv.screensaver.app.di.module.MinervaMetricsModule;

public final class MinervaMetricsModule_CreateScreensaverControllerFactory implements Factory<MetricRecorder> {
  private final MinervaMetricsModule module;

  private final Provider<Logger2> sourceProvider;

  private final Provider<ProfileTypeSource> configProvider;

  private final Provider<MinervaMetric> firstProvider;

  private final Provider<MinervaMetric> secondProvider;

  private final Provider<MinervaMetric> thirdProvider;

  /**
   * Only stores the module and providers; none is resolved until get() runs, so building this
   * factory creates no dependencies.
   */
  public MinervaMetricsModule_CreateScreensaverControllerFactory(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<ProfileTypeSource> configProvider,
      Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider,
      Provider<MinervaMetric> thirdProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.configProvider = configProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  @Override
  public MetricRecorder get() {
    return provideInstance(
        module,
        sourceProvider,
        configProvider,
        firstProvider,
        secondProvider,
        thirdProvider);
  }

  public static MetricRecorder provideInstance(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<ProfileTypeSource> configProvider,
      Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider,
      Provider<MinervaMetric> thirdProvider) {
    // Java evaluates arguments left to right, so the providers are resolved in order: logger,
    // profile type source, then the first, second and third metric. A provider that throws stops
    // the call before the module is reached.
    return proxyProvide(
        module,
        sourceProvider.get(),
        configProvider.get(),
        firstProvider.get(),
        secondProvider.get(),
        thirdProvider.get());
  }

  public static MinervaMetricsModule_CreateScreensaverControllerFactory create(
      MinervaMetricsModule module,
      Provider<Logger2> sourceProvider,
      Provider<ProfileTypeSource> configProvider,
      Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider,
      Provider<MinervaMetric> thirdProvider) {
    return new MinervaMetricsModule_CreateScreensaverControllerFactory(
        module, sourceProvider, configProvider, firstProvider, secondProvider, thirdProvider);
  }

  /**
   * Takes already resolved values, so a recorder can be built without going through providers.
   */
  public static MetricRecorder proxyProvide(
      MinervaMetricsModule instance,
      Logger2 source,
      ProfileTypeSource config,
      MinervaMetric first,
      MinervaMetric second,
      MinervaMetric third) {
    MetricRecorder recorder =
        instance.createScreensaverController(source, config, first, second, third);
    // A null recorder makes checkNotNull throw a NullPointerException with this message instead of
    // handing null back to the injector.
    Preconditions.checkNotNull(recorder, "Cannot return null from a non-@Nullable @Provides method");
    return recorder;
  }
}
