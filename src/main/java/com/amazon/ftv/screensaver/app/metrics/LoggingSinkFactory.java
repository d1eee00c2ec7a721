/*
 * Builds a MetricRecorder through ApplicationModule.provideLoggingSink from a logger, a
 * ProfileTypeSource and four MinervaMetric values. get() forwards the module and all six providers
 * to provide, which resolves each once, left to right. provide then passes the values to
 * provideChecked, which makes the module call and rejects a null result. Each get() repeats the
 * whole chain, so nothing is cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics2.MetricRecorder;
import app.metrics.minerva.MinervaMetric;
import app.logging.Logger2;
import com.amazon.ftv.screensaver.app.photos.ProfileTypeSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the MetricRecorder from ApplicationModule.provideLoggingSink. It takes four
 * MinervaMetric providers of the same type, so the type gives no help in telling them apart.
 */
public final class LoggingSinkFactory implements Factory<MetricRecorder> {
  private final ApplicationModule module;

  /**
   * Supplies the Logger2 that becomes provideLoggingSink's first argument.
   */
  private final Provider<Logger2> configProvider;

  /**
   * Supplies the ProfileTypeSource that becomes its second argument.
   */
  private final Provider<ProfileTypeSource> keyProvider;

  /**
   * firstProvider through fourthProvider are matched to provideLoggingSink purely by position.
   * first becomes its third argument, second the fourth, third the fifth and fourth the sixth.
   */
  private final Provider<MinervaMetric> firstProvider;

  private final Provider<MinervaMetric> secondProvider;

  private final Provider<MinervaMetric> thirdProvider;

  private final Provider<MinervaMetric> fourthProvider;

  public LoggingSinkFactory(ApplicationModule module, Provider<Logger2> configProvider,
      Provider<ProfileTypeSource> keyProvider, Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider, Provider<MinervaMetric> thirdProvider,
      Provider<MinervaMetric> fourthProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.keyProvider = keyProvider;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  @Override
  public MetricRecorder get() {
    // The arguments follow the constructor's order. Swapping two of the MinervaMetric providers
    // would still compile but would feed the wrong metric to the module.
    return provide(module, configProvider, keyProvider, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static LoggingSinkFactory create(ApplicationModule module, Provider<Logger2> configProvider,
      Provider<ProfileTypeSource> keyProvider, Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider, Provider<MinervaMetric> thirdProvider,
      Provider<MinervaMetric> fourthProvider) {
    return new LoggingSinkFactory(module, configProvider, keyProvider, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static MetricRecorder provide(ApplicationModule module, Provider<Logger2> configProvider,
      Provider<ProfileTypeSource> keyProvider, Provider<MinervaMetric> firstProvider,
      Provider<MinervaMetric> secondProvider, Provider<MinervaMetric> thirdProvider,
      Provider<MinervaMetric> fourthProvider) {
    // All six providers run before the module does. If one throws, the remaining providers are not
    // called and no recorder is built.
    return provideChecked(module, configProvider.get(), keyProvider.get(), firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }

  public static MetricRecorder provideChecked(ApplicationModule module, Logger2 config,
      ProfileTypeSource key, MinervaMetric provider, MinervaMetric service,
      MinervaMetric helper, MinervaMetric factory) {
    MetricRecorder recorder = module.provideLoggingSink(config, key, provider, service, helper, factory);
    // Throws NullPointerException with this message if the module returns null, so get() never
    // returns null.
    Preconditions.checkNotNull(recorder, "Cannot return null from a non-@Nullable @Provides method");
    return recorder;
  }
}
