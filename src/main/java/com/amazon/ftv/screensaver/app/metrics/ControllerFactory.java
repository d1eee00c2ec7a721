/*
 * Hands four dependencies to the module's provideSaverState and returns the RaltetraApiValidator
 * it builds, refusing a null result.
 */
package com.amazon.ftv.screensaver.app.metrics;

import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;
import com.amazon.ftv.screensaver.app.photos.RaltetraApiValidator;

import app.logging.Logger2;
import app.metrics2.MetricRecorder;

import dagger.internal.Preconditions;

public final class ControllerFactory {
  public static RaltetraApiValidator provideController(ApplicationModule instance, RemoteConfigManager2 provider,
      EndpointConfigHelper value,
      MetricRecorder repository,
      Logger2 clientConfig) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if
    // provideSaverState returns null, so callers never receive null here.
    return Preconditions.checkNotNull(instance.provideSaverState(provider, value, repository, clientConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
