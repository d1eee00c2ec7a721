/*
 * Supplies the MetricFactory that AppModule.provideLogger builds, and throws NullPointerException
 * when the module returns null. get() goes through provideInstance, and proxyProvideLogger makes
 * the same call and check without a factory instance.
 */
package app.account.module;

import app.device.core.metrics.MetricFactory;
import dagger.internal.Factory;

/**
 * Supplies the MetricFactory from AppModule.provideLogger; the component caches it, so all metrics
 * backends share one.
 */
public final class AppModule_ProvideLoggerFactory implements Factory<MetricFactory> {
  private final AppModule module;

  public AppModule_ProvideLoggerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public MetricFactory get() {
    // Nothing is cached here; each call runs provideLogger again.
    return provideInstance(module);
  }

  public static MetricFactory provideInstance(AppModule module) {
    // A null MetricFactory is rejected here.
    MetricFactory proxyResult = module.provideLogger();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }

  public static AppModule_ProvideLoggerFactory create(AppModule module) {
    return new AppModule_ProvideLoggerFactory(module);
  }

  public static MetricFactory proxyProvideLogger(AppModule instance) {
    MetricFactory proxyResult = instance.provideLogger();
    if (proxyResult == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return proxyResult;
  }
}
