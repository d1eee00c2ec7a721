/*
 * Supplies a ClientMetricsRecorder from the module's provideRequestHandler through get,
 * provideInstance and proxyProvideRequestHandler, keeping nothing between calls.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import app.metrics2.ClientMetricsRecorder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestHandlerFactory implements Factory<ClientMetricsRecorder> {
  private final StockPhotoModule module;

  public RequestHandlerFactory(StockPhotoModule module) {
    this.module = module;
  }

  @Override
  public ClientMetricsRecorder get() {
    return provideInstance(module);
  }

  public static RequestHandlerFactory create(StockPhotoModule module) {
    return new RequestHandlerFactory(module);
  }

  public static ClientMetricsRecorder provideInstance(StockPhotoModule module) {
    return proxyProvideRequestHandler(module);
  }

  /**
   * The module reads this from the context's legacy repository; a null there becomes a
   * NullPointerException here, before any composite recorder is built from it.
   */
  public static ClientMetricsRecorder proxyProvideRequestHandler(StockPhotoModule instance) {
    return Preconditions.checkNotNull(
        instance.provideRequestHandler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
