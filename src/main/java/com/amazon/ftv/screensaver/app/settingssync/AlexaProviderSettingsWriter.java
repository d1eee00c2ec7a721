/*
 * SettingsWriter that passes the context, value string and boolean flag unchanged and in order to
 * AlexaProviderSettingsService.enqueueDirective.
 */
package com.amazon.ftv.screensaver.app.settingssync;

import android.content.Context;

import com.amazon.ftv.screensaver.app.uss.AlexaProviderSettingsService;

public class AlexaProviderSettingsWriter extends SettingsWriter {

    @Override
    public void updateSetting(Context context, String value, boolean callerListenerRegistered) {
        AlexaProviderSettingsService.enqueueDirective(context, value, callerListenerRegistered);
    }
}
