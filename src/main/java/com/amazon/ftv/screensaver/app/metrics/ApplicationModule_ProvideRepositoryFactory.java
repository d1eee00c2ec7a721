/*
 * Supplies a MetricRecorder from ApplicationModule.provideRepository, given a
 * ClientMetricsRecorder and another MetricRecorder drawn from two providers. get() calls resolve,
 * which pulls both values, and then provide, which makes the module call and rejects a null
 * result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics2.ClientMetricsRecorder;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRepositoryFactory implements Factory<MetricRecorder> {
  private final ApplicationModule appModule;

  private final Provider<ClientMetricsRecorder> item;

  /**
   * This provider yields the same type this factory supplies. If it led back to this same factory,
   * get() would recurse without end.
   */
  private final Provider<MetricRecorder> history;

  public ApplicationModule_ProvideRepositoryFactory(ApplicationModule appModule, Provider<ClientMetricsRecorder> item,
      Provider<MetricRecorder> history) {
    this.appModule = appModule;
    this.item = item;
    this.history = history;
  }

  @Override
  public MetricRecorder get() {
    return resolve(appModule, item, history);
  }

  public static ApplicationModule_ProvideRepositoryFactory create(ApplicationModule appModule,
      Provider<ClientMetricsRecorder> item, Provider<MetricRecorder> history) {
    return new ApplicationModule_ProvideRepositoryFactory(appModule, item, history);
  }

  public static MetricRecorder resolve(ApplicationModule appModule,
      Provider<ClientMetricsRecorder> item, Provider<MetricRecorder> history) {
    return provide(appModule, item.get(), history.get());
  }

  public static MetricRecorder provide(ApplicationModule appModule, ClientMetricsRecorder item,
      MetricRecorder history) {
    // checkNotNull returns its argument when it is non-null, so the check and the return form one
    // expression. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(appModule.provideRepository(item, history), "Cannot return null from a non-@Nullable @Provides method");
  }
}
