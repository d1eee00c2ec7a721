/*
 * Yields a MetricRecorder from ApplicationModule.provideCachedPhotoSource, fed by a
 * ClientMetricsRecorder provider and a MetricRecorder provider. get() and provide both resolve the
 * two providers and call provideChecked, which rejects a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricRecorder;

import javax.inject.Provider;

public final class CachedPhotoSourceFactory implements Factory<MetricRecorder> {
  private final ApplicationModule module;

  private final Provider<ClientMetricsRecorder> recorderProvider;

  /**
   * This provider supplies a MetricRecorder as an input, and the factory also returns a
   * MetricRecorder. If this provider led back to this same factory, get() would recurse until the
   * stack overflows.
   */
  private final Provider<MetricRecorder> metricRecorderProvider;

  public CachedPhotoSourceFactory(ApplicationModule module, Provider<ClientMetricsRecorder> recorderProvider, Provider<MetricRecorder> metricRecorderProvider) {

    this.module = module;
    this.recorderProvider = recorderProvider;
    this.metricRecorderProvider = metricRecorderProvider;
  }

  @Override
	public MetricRecorder get() {
    return provideChecked(module, recorderProvider.get(), metricRecorderProvider.get());
  }

  public static CachedPhotoSourceFactory create(ApplicationModule module, Provider<ClientMetricsRecorder> recorderProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    return new CachedPhotoSourceFactory(module, recorderProvider, metricRecorderProvider);
  }

  public static MetricRecorder provide(ApplicationModule module, Provider<ClientMetricsRecorder> recorderProvider,
      Provider<MetricRecorder> metricRecorderProvider) {
    return provideChecked(module, recorderProvider.get(), metricRecorderProvider.get());
  }

  public static MetricRecorder provideChecked(ApplicationModule module, ClientMetricsRecorder recorder,
      MetricRecorder metricRecorder) {

    // Preconditions.checkNotNull throws NullPointerException with this message when
    // provideCachedPhotoSource returns null, so callers never receive null from this factory.
    return Preconditions.checkNotNull(module.provideCachedPhotoSource(recorder, metricRecorder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
