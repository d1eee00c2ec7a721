package com.amazon.ftv.screensaver.app.oobe.model;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;
import com.amazon.ftv.screensaver.app.collections.AlexaMobileAppHelper;

/**
 * Sends the set-up notification to the Alexa mobile app again.
 */
public final class AlexaAppNotifier {
    private final AlexaMobileAppHelper alexaMobileAppHelper =
            ScreensaverApplication.getComponent().getAlexaMobileAppHelper();

    /**
     * Returns at once; the notification is sent in the background and a failure is only logged.
     */
    public final void resendNotification() {
        alexaMobileAppHelper.sendOobeNotification();
    }
}
