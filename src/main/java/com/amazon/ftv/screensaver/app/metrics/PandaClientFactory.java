/*
 * Obtains the PandaClient from the module's provideNetworkService, passing the seven collaborators
 * through unchanged. The result is null-checked before it is returned, so code that receives a
 * client from here always gets a non-null instance.
 */
package com.amazon.ftv.screensaver.app.metrics;

import android.content.Context;

import com.amazon.clouddrive.cdasdk.TokenProvider;
import com.amazon.ftv.screensaver.app.collections.EndpointConfigHelper;
import com.amazon.ftv.screensaver.app.network.panda.PandaClient;
import com.amazon.ftv.screensaver.app.network.panda.PandaMetrics;
import com.amazon.ftv.screensaver.app.photos.RemoteConfigManager2;

import dagger.internal.Preconditions;

import app.logging.Logger2;
import app.time.DeviceEnvironment;

@SuppressWarnings("checkstyle:MissingJavadocType")
public final class PandaClientFactory {
  /**
   * Static so that injection code can call it directly without creating the factory. Nothing is
   * cached, so each call asks the module again.
   */
  public static PandaClient provideChecked(
    ApplicationModule module,
    Context context,
    TokenProvider tokenProvider,
    EndpointConfigHelper endpointConfigHelper,
    RemoteConfigManager2 remoteConfigManager,
    Logger2 logger,
    PandaMetrics pandaMetrics,
    DeviceEnvironment devicePreferences) {
    // checkNotNull throws a NullPointerException with the message below when provideNetworkService
    // returns null. Otherwise it returns that same instance. Only the result is checked, not the
    // arguments.
    return Preconditions.checkNotNull(
        module.provideNetworkService(
            context,
            tokenProvider,
            endpointConfigHelper,
            remoteConfigManager,
            logger,
            pandaMetrics,
            devicePreferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
