/*
 * Supplies a ForegroundPackageNameHelper by resolving a Context, a MetricRecorder and a Logger2
 * from providers and passing them to ApplicationModule.provideBackgroundWorker. get() runs
 * provideInstance, which pulls the three values in that order, and then provideService, which
 * makes the module call and rejects a null result. Nothing is cached between calls.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.collections.ForegroundPackageNameHelper;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ForegroundPackageNameHelper through ApplicationModule.provideBackgroundWorker, using a context,
 * a metric recorder and a logger.
 */
public final class BackgroundWorkerFactory implements Factory<ForegroundPackageNameHelper> {

  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Named environmentProvider but typed Provider<MetricRecorder>; provideService receives its
   * value as environment.
   */
  private final Provider<MetricRecorder> environmentProvider;

  /**
   * Supplies the Logger2 that provideService receives as service and passes third to
   * provideBackgroundWorker.
   */
  private final Provider<Logger2> sessionProvider;

  public BackgroundWorkerFactory(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<MetricRecorder> environmentProvider,
      Provider<Logger2> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.sessionProvider = sessionProvider;
  }

  public static BackgroundWorkerFactory create(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<MetricRecorder> environmentProvider,
      Provider<Logger2> sessionProvider) {
    return new BackgroundWorkerFactory(module, contextProvider, environmentProvider, sessionProvider);
  }

  public static ForegroundPackageNameHelper provideInstance(ApplicationModule module,
      Provider<Context> contextProvider,
      Provider<MetricRecorder> environmentProvider,
      Provider<Logger2> sessionProvider) {
    return provideService(module, contextProvider.get(), environmentProvider.get(), sessionProvider.get());
  }

  public static ForegroundPackageNameHelper provideService(ApplicationModule instance,
      Context context, MetricRecorder environment, Logger2 service) {
    ForegroundPackageNameHelper helper = instance.provideBackgroundWorker(context, environment, service);
    // A null helper throws NullPointerException here, with this message, instead of reaching the
    // caller. The check's return value is ignored because helper is returned on the next line.
    Preconditions.checkNotNull(helper, "Cannot return null from a non-@Nullable @Provides method");
    return helper;
  }

  @Override
  public ForegroundPackageNameHelper get() {
    return provideInstance(module, contextProvider, environmentProvider, sessionProvider);
  }
}
