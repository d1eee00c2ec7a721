/*
 * Supplies a ClientMetricsRecorder to Dagger from
 * ApplicationModule.provideDigitalMusicCMetricsFactory. get() hands the module and two providers
 * to createInstance, which resolves them and passes the values to provideChecked, where the module
 * is called and its result is checked for null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.metrics2.MarketplaceDimension;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.logging.Logger2;
import app.metrics2.ClientMetricsRecorder;

/**
 * Supplies a MetricsPublisher from ApplicationModule.provideDigitalMusicCMetricsFactory, fed a logger and a
 * MarketplaceDimension. Nothing is cached, so each get() makes a new call.
 */
@SuppressWarnings("checkstyle:MissingJavadocType")
public final class DigitalMusicCMetricsFactoryFactory implements Factory<ClientMetricsRecorder> {
  private final ApplicationModule module;

  /**
   * Supplies the Logger2 passed first to the module.
   */
  private final Provider<Logger2> clientProvider;

  /**
   * Supplies the MarketplaceDimension passed second.
   */
  private final Provider<MarketplaceDimension> handlerProvider;

  /**
   * Stores the arguments only, and nothing is resolved until get() runs.
   */
  public DigitalMusicCMetricsFactoryFactory(
      ApplicationModule module,
      Provider<Logger2> clientProvider,
      Provider<MarketplaceDimension> handlerProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.handlerProvider = handlerProvider;
  }

  public static DigitalMusicCMetricsFactoryFactory create(
      ApplicationModule module,
      Provider<Logger2> clientProvider,
      Provider<MarketplaceDimension> handlerProvider) {
    return new DigitalMusicCMetricsFactoryFactory(module, clientProvider, handlerProvider);
  }

  public static ClientMetricsRecorder createInstance(
      ApplicationModule module,
      Provider<Logger2> clientProvider,
      Provider<MarketplaceDimension> handlerProvider) {
    // The logger is resolved before the MarketplaceDimension.
    return provideChecked(module, clientProvider.get(), handlerProvider.get());
  }

  public static ClientMetricsRecorder provideChecked(
      ApplicationModule module,
      Logger2 client,
      MarketplaceDimension handler) {
    // A null from the module throws NullPointerException with this message, so get() never returns
    // null.
    return Preconditions.checkNotNull(
        module.provideDigitalMusicCMetricsFactory(client, handler),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ClientMetricsRecorder get() {
    // Uses the fields held by this instance, in the order createInstance expects.
    return createInstance(module, clientProvider, handlerProvider);
  }
}
