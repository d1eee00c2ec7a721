/*
 * Passes endpoint state intents to the base EndpointStateClientReceiver only when ambient is not
 * supported and the endpoint service is available. Through its overrides it supplies a fixed job
 * id and a component name for ScreensaverEndpointStateClientHandlerService.
 */
package com.amazon.ftv.screensaver.app.receivers;

import amazon.speech.simclient.endpointstate.EndpointStateClient;
import amazon.speech.simclient.endpointstate.EndpointStateClientReceiver;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.endpointstate.ScreensaverEndpointStateClientHandlerService;

public final class ScreensaverEndpointStateClientReceiver extends EndpointStateClientReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final AppComponent component = ScreensaverApplication.getComponent();
        final Logger2 logger = component.getLogger();

        if (component.getAmbientSupportChecker().isAmbientSupported()) {
            logger.d(LOG_TAG, "Ambient supported on the device, ignoring the intent: " + intent);
        } else if (context != null && !EndpointStateClient.isEndpointServiceAvailable(context)) {
            logger.d(LOG_TAG, "Endpoint service is not available, ignore the intent: " + intent);
        } else {
            logger.d(LOG_TAG, "Received intent: " + intent);
            super.onReceive(context, intent);
        }
    }

    /**
     * getJobID returns this fixed value boxed as an Integer.
     */
    public int getJobIdValue() {
        return 7899;
    }

    @Override
    public Integer getJobID() {
      return getJobIdValue();
    }

    @Override
    public ComponentName getJobIntentServiceComponentName(String packageName) {
      // The packageName argument is not used; the component always names the fixed screensaver
      // package.
      return new ComponentName("com.amazon.ftv.screensaver",
                               ScreensaverEndpointStateClientHandlerService.class.getName());
    }

    public static final class Companion {
        private Companion() {}
    }
    private static final String LOG_TAG = "SSEndptStateClientRcvr";
    public static final Companion Companion = new Companion();
}
