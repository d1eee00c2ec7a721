package com.amazon.ftv.screensaver.app.settings;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system screensaver settings, where the collection can be chosen again when the
 * settings menu is no longer on screen.
 */
public class SystemSettingsOpener {

    /**
     * @param section the settings section asked for; the system screensaver settings show them all
     */
    public void open(Context context, int section) {
        Intent intent = new Intent(Settings.ACTION_DREAM_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
