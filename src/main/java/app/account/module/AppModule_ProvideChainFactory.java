/*
 * Supplies a MetricRecorder to Dagger by calling the held AppModule's provideChain and failing
 * fast if that returns null.
 */
package app.account.module;

import app.metrics2.MetricRecorder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChainFactory implements Factory<MetricRecorder> {
  private final AppModule module;

  public AppModule_ProvideChainFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MetricRecorder get() {
    return provideReporter(module);
  }

  /**
   * Static entry that needs no factory instance; checkNotNull throws NullPointerException with the
   * given message when provideChain yields null.
   */
  public static MetricRecorder provideReporter(AppModule instance) {
    MetricRecorder recorder = instance.provideChain();
    Preconditions.checkNotNull(recorder, "Cannot return null from a non-@Nullable @Provides method");
    return recorder;
  }
}
