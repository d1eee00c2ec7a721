/*
 * Static helper that gets PandaMetrics from ApplicationModule.provideNetworkConfig, throwing
 * NullPointerException if the module returns null.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.metrics2.MetricRecorder;

import com.amazon.ftv.screensaver.app.network.panda.PandaMetrics;

import dagger.internal.Preconditions;

public abstract class PandaClientFactory2 {
  public static PandaMetrics providePandaClient(ApplicationModule component,
      MetricRecorder logger) {
    return Preconditions.checkNotNull(component.provideNetworkConfig(logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
