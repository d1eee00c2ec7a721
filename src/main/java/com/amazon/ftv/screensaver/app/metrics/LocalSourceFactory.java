/*
 * Produces a MetricRecorder from ApplicationModule.provideLocalSource, given an Android Context
 * and another MetricRecorder. get() calls createInstance, which resolves both providers and passes
 * the values to provideChecked. provideChecked calls the module and rejects a null result. No
 * instance is cached, so each get() asks the module again.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.metrics2.MetricRecorder;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class LocalSourceFactory implements Factory<MetricRecorder> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies a MetricRecorder input, the same type this factory produces; provideLocalSource
   * receives it as its second argument.
   */
  private final Provider<MetricRecorder> sessionProvider;

  public LocalSourceFactory(
    ApplicationModule module,
    Provider<Context> contextProvider,
    Provider<MetricRecorder> sessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.sessionProvider = sessionProvider;
  }

  public static LocalSourceFactory create(
    ApplicationModule module,
    Provider<Context> contextProvider,
    Provider<MetricRecorder> sessionProvider) {
    return new LocalSourceFactory(module, contextProvider, sessionProvider);
  }

  public static MetricRecorder createInstance(
    ApplicationModule module,
    Provider<Context> contextProvider,
    Provider<MetricRecorder> sessionProvider) {
    // The Context is resolved before the recorder because Java evaluates arguments left to right.
    return provideChecked(module, contextProvider.get(), sessionProvider.get());
  }

  public static MetricRecorder provideChecked(
    ApplicationModule module, Context context, MetricRecorder session) {
    // checkNotNull returns its first argument when that is non-null and otherwise throws
    // NullPointerException with the message, so get() never yields null.
    return Preconditions.checkNotNull(
      module.provideLocalSource(context, session),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MetricRecorder get() {
    return createInstance(module, contextProvider, sessionProvider);
  }
}
