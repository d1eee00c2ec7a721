/*
 * Reads and writes the device's Android system settings that control the screensaver. It converts
 * between the screen-off timeout, stored in milliseconds, and IdleTime values measured in minutes.
 * The secure screensaver-enabled flag is read or written only when the WRITE_SECURE_SETTINGS
 * permission check passes. The contextual screen-off timeout is touched only on devices with the
 * contextual screensaver feature. getScreensaverTimeout combines the timeout and the enabled flag
 * into one IdleTime, and resetTimeoutToDefault writes both back from the five-minute default.
 */
package com.amazon.ftv.screensaver.app.collections;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.amazon.ftv.screensaver.app.settings.IdleTime;

import app.logging.Logger2;

import java.util.concurrent.TimeUnit;

public class ScreensaverTimeoutHelper {
    private static final String TAG = "ContStartTimeHelper";
    private final Context context;
    private final Logger2 logger;

    public ScreensaverTimeoutHelper(Context context, Logger2 logger) {
        this.context = context;
        this.logger = logger;
    }

    /**
     * Gets the sleep timeout value of the device in minutes
     * @return screen timeout setting in minutes
     */
    private int getScreenOffTimeoutMinutes() {
        long screenOffTimeout;
        try {
            // The system value is in milliseconds and toMinutes truncates, so 90000 ms becomes 1
            // minute.
            int screenOffSetting = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
            screenOffTimeout = TimeUnit.MILLISECONDS.toMinutes(screenOffSetting);
        } catch (Settings.SettingNotFoundException e) {
            logger.i(TAG, "Screensaver timeout setting does not exist", e);
            // A missing setting is reported as the default timeout's minutes, so callers cannot
            // tell it apart from a device actually set to that value.
            screenOffTimeout = getDefaultTimeout().getMinutes();
        }
        return (int) screenOffTimeout;
    }

    /**
     * Is the screensaver enabled ?
     * @return 1 if the screensaver is enabled
     */
    private int getScreensaverEnabledSetting() {
        // Without the permission the flag is assumed on, and a missing secure setting also reads
        // as 1.
        int enabled = 1; // Default ON when the setting cannot be read.
        if (context.checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED) {
            enabled = Settings.Secure.getInt(context.getContentResolver(), "screensaver_enabled", 1);
        } else {
            logger.e(TAG, "Not allowed to read from secured settings");
        }
        return enabled;
    }

    /**
     * Set the screensaver to ON / OFF.
     * @param timeout idle time value defined in settings class
     */
    public void setScreensaverEnabled(IdleTime timeout) {
        // The value written comes from the IdleTime's own flag, so choosing an IdleTime both picks
        // the timeout and decides whether the screensaver is on.
        int enabled = timeout.getFlag();

        if (context.checkCallingOrSelfPermission("android.permission.WRITE_SECURE_SETTINGS") == PackageManager.PERMISSION_GRANTED) {
            /* Setting the screensaver_enabled setting will turn screensaver on/off through the OS.
             */
            Settings.Secure.putInt(context.getContentResolver(), "screensaver_enabled", enabled);
        } else {
            logger.i(TAG, "Not allowed to write to secured settings");
        }
    }

    public IdleTime getDefaultTimeout() {
        return IdleTime._5_MINS;
    }

    public boolean isContextualScreensaverSupported() {
        return context.getPackageManager().hasSystemFeature("com.amazon.feature.contextual_screensaver");
    }

    public IdleTime getScreensaverTimeout() {
        final int systemTimeoutValue = getScreenOffTimeoutMinutes();
        final int screensaverSettingFlag = getScreensaverEnabledSetting();

        // Any flag value other than 1, such as 0, is reported as NEVER regardless of the timeout.
        if (1 != screensaverSettingFlag) {
            return IdleTime.NEVER;
        }

        // Only an exact minute match is accepted; for example 600000 ms is 10 minutes, which
        // returns the IdleTime reporting 10 minutes if there is one, and otherwise falls through
        // to the default.
        for (IdleTime t : IdleTime.values()) {
            if (t.getMinutes() == systemTimeoutValue) {
                return t;
            }
        }

        return getDefaultTimeout();
    }

    public void resetTimeoutToDefault() {
        final IdleTime timeout = getDefaultTimeout();
        // The timeout is written before the enabled flag; the flag write may be skipped without
        // the permission while the timeout is still written.
        setScreenOffTimeout(timeout);
        setScreensaverEnabled(timeout);
    }

    public void setScreenOffTimeout(IdleTime value) {
        //Always write to Screen Off Timeout setting
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, (int) TimeUnit.MINUTES.toMillis(value
                .getMinutes()));
        // The contextual timeout gets the same millisecond value as the system one, for example 5
        // minutes becomes 300000 ms in both settings.
        if (isContextualScreensaverSupported()) {
            //Only write to contextual screensaver settings when the device supports it.
            Settings.Secure.putInt(context.getContentResolver(),
                                   "contextual_screen_off_timeout",
                                   (int) TimeUnit.MINUTES.toMillis(value.getMinutes()));
        }
    }

    public boolean isContextualTimeoutInSync() {
        // Devices without the contextual feature, and those where the contextual setting is
        // missing, are reported as in sync.
        if (!isContextualScreensaverSupported()) {
            return true;
        }
        try {
            final int ctxSetting = Settings.Secure.getInt(context.getContentResolver(), "contextual_screen_off_timeout");
            // Both sides are truncated to whole minutes before comparing, so values that differ by
            // less than a minute can still match.
            int ctxSettingInMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(ctxSetting);
            return getScreenOffTimeoutMinutes() == ctxSettingInMinutes;
        } catch (Settings.SettingNotFoundException e) {
            logger.i(TAG, "Screensaver contextual timeout setting not found", e);
            return true;
        }
    }
}
