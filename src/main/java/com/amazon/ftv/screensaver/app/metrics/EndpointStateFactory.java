/*
 * Builds the endpoint state client wrapper by passing a context, the endpoint state util, a metric
 * recorder and a logger straight to the application module's sync provider method, and rejects a
 * null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateClientWrapper;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateUtil;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideEndpointStateSync(Context, EndpointStateUtil, MetricRecorder, Logger2)
 */
public final class EndpointStateFactory {
  /**
   * The arguments match provideEndpointStateSync in order. Each call asks the module again, so any
   * sharing of the wrapper is up to the module.
   */
  public static EndpointStateClientWrapper provideEndpointState(ApplicationModule instance, Context context, EndpointStateUtil endpointStateUtil, MetricRecorder metricsRecorder, Logger2 logger) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNull(instance.provideEndpointStateSync(context, endpointStateUtil, metricsRecorder, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
