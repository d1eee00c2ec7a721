/*
 * Exposes ApplicationModule.provideEndpointStateStore as a static call that passes five
 * collaborators straight through and rejects a null result. The Factory instance holds no state
 * and cannot supply a value itself.
 */
package com.amazon.ftv.screensaver.app.metrics;

import app.account.ScreensaverContext;
import app.logging.Logger2;
import app.device.core.raltetra.RaltetraManager;

import com.amazon.ftv.screensaver.app.photos.AlexaSettingsUtil;
import com.amazon.ftv.screensaver.app.endpointstate.EndpointStateUtil;
import com.amazon.ftv.screensaver.app.settings.SettingsPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EndpointStateStoreFactory implements Factory<EndpointStateUtil> {

  public static EndpointStateUtil proxyProvide(ApplicationModule object, SettingsPreferences settingsPreferences, AlexaSettingsUtil alexaSettingsUtil, ScreensaverContext screensaverContext, RaltetraManager raltetraManager, Logger2 logger) {
    // Arguments go to the module in the order it declares them. A null result raises
    // NullPointerException with the message; any other result is returned unchanged.
    return Preconditions.checkNotNull(object.provideEndpointStateStore(settingsPreferences,alexaSettingsUtil, screensaverContext,raltetraManager,logger), "Cannot return null from a non-@Nullable @Provides method");
  }

  // Only the static proxyProvide method is meant to be used.
  @Override public EndpointStateUtil get() {
    // Every call throws, because the class has no fields from which to build the dependencies.
    throw  new UnsupportedOperationException();
  }
}
