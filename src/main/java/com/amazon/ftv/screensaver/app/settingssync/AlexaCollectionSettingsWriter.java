/*
 * SettingsWriter that forwards the context, name and flag unchanged to
 * AlexaCollectionSettingsService.enqueueDirective; nothing else happens here.
 */
package com.amazon.ftv.screensaver.app.settingssync;

import android.content.Context;

import com.amazon.ftv.screensaver.app.uss.AlexaCollectionSettingsService;

public class AlexaCollectionSettingsWriter extends SettingsWriter {
    @Override
    public void updateSetting(Context context, String name, boolean enabled) {
        AlexaCollectionSettingsService.enqueueDirective(context, name, enabled);
    }
}
