/*
 * Base for subclasses that assign a SharedPreferences. getIntPreference returns the default until
 * one is set, and reads while locking on it.
 */
package com.amazon.tv.util;

import android.content.SharedPreferences;

public abstract class PreferenceStore {
    protected SharedPreferences preferences;

    protected int getIntPreference(String key, int defaultValue) {
        SharedPreferences preferences = this.preferences;
        if (preferences == null) {
            return defaultValue;
        }
        int intValue;
        synchronized (preferences) {
            intValue = this.preferences.getInt(key, defaultValue);
        }
        return intValue;
    }
}
