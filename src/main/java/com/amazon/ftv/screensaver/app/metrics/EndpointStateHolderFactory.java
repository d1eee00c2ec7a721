/*
 * Produces the endpoint state reporter from the application module's monitor provider method,
 * given a logger, the settings preferences and the endpoint state util, and stops a null result
 * with an exception.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateReporter;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import app.logging.Logger2;

import dagger.internal.Preconditions;

/**
 * @see ApplicationModule#provideEndpointStateMonitor(Logger2, SettingsPreferences, EndpointStateUtil)
 */
public final class EndpointStateHolderFactory {
  /**
   * This method holds no state of its own, so only the module decides whether repeated calls share
   * one reporter.
   */
  public static EndpointStateReporter provideEndpointStateHolder(ApplicationModule instance, Logger2 logger, SettingsPreferences sharedSettingsPure, EndpointStateUtil endpointStateUtil) {
    // The caller gets either a non-null reporter or a NullPointerException, never null.
    return Preconditions.checkNotNull(instance.provideEndpointStateMonitor(logger, sharedSettingsPure, endpointStateUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
