/*
 * Handles Alexa settings directives that arrive by broadcast and routes them to settings writers.
 * On devices with ambient support it does nothing. Otherwise it records whether the change counts
 * as coming from this device and extracts the directive. If the directive has a namespace, name
 * and payload, it picks a writer by name and passes it the payload. Each outcome is recorded
 * through the settings metrics.
 */
package com.amazon.ftv.screensaver.app.receivers;

import amazon.speech.simclient.directive.Directive;
import amazon.speech.simclient.directive.DirectiveIntent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.logging.Logger2;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.di.component.AppComponent;
import com.amazon.ftv.screensaver.app.metrics2.SettingsMetrics;
import com.amazon.ftv.screensaver.app.settingssync.AlexaCollectionSettingsWriter;
import com.amazon.ftv.screensaver.app.settingssync.AlexaProviderSettingsWriter;
import com.amazon.ftv.screensaver.app.settingssync.SettingsWriter;

public class AlexaSettingsReceiver extends BroadcastReceiver {
    @Override public void onReceive(final Context context, Intent intent) {
        final AppComponent component = ScreensaverApplication.getComponent();
        final Logger2 logger = component.getLogger();

        if (component.getAmbientSupportChecker().isAmbientSupported()) {
            logger.d(LOG_TAG, "Ambient supported on the device, ignoring USS directive.");
            return;
        }
        final SettingsMetrics assetProvider = component.getAssetProvider();

        // Computed once, set on the metrics before anything is recorded, and also handed to the
        // writer.
        final boolean syncFromDevice = isWithinGracePeriod();
        assetProvider.setSyncFromDevice(syncFromDevice);
        assetProvider.recordReceiverIntent();

        final Directive directive = DirectiveIntent.fromIntent(intent);
        if (directive == null) {
            assetProvider.recordReceiverNoDirective();
            logger.e(LOG_TAG, "Received intent with no directive. Processing canceled.");
            return;
        }
        final String namespace = directive.getNamespace();
        final String name = directive.getName();
        final String payload = directive.getPayload();

        // All three fields must be present; any missing one is counted as an invalid directive and
        // stops processing.
        if (namespace == null || name == null || payload == null) {
            assetProvider.recordReceiverInvalidDirective();
            logger.e(LOG_TAG, "Intent does not contain the required data.");
            return;
        }

        // An unknown name gets null from createHandler, which has already logged it, and is
        // recorded here as unsupported.
        final SettingsWriter handler = createHandler(name);
        if (handler != null) {
            assetProvider.recordReceiverHandled();
            handler.updateSetting(context, payload, syncFromDevice);
        } else {
            assetProvider.recordUnsupportedDirective(name);
        }
    }

    private boolean isWithinGracePeriod() {
        final AppComponent component = ScreensaverApplication.getComponent();
        // now stays -1 unless isAfterDeadline is true. Example: now 10,000, last sync 9,000 and
        // limit 5,000 give 1,000 < 5,000, so true.
        long now = -1L;
        if (component.getSystemUtil().isAfterDeadline()) {
            now = component.getSystemUtil().currentTimeMillis();
        }
        return now - component.getSettingsPreferences().getUssSyncTime() < component.getRemoteConfigManager().getUssSyncByDeviceDirectiveTimeLimit();
    }

    /**
     * SetProviderCollections maps to the collection writer and SetActiveProviderId to the provider
     * writer; any other name returns null.
     */
    SettingsWriter createHandler(String name) {
        switch (name) {
          case "SetProviderCollections":
            return new AlexaCollectionSettingsWriter();
          case "SetActiveProviderId":
            return new AlexaProviderSettingsWriter();
          default:
            ScreensaverApplication.getComponent().getLogger().e(LOG_TAG, "Unsupported directive!");
            return null;
        }
    }

    private static final String LOG_TAG = "AlexaSettingsReceiver";
}
