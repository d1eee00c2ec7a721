/*
 * Base for writers that push one named boolean setting using an Android Context.
 */
package com.amazon.ftv.screensaver.app.settingssync;

import android.content.Context;

public abstract class SettingsWriter {

    public abstract void updateSetting(Context context, String key, boolean value);
}
