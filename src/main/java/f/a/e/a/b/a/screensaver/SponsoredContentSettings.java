package f.a.e.a.b.a.screensaver;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Manages sponsored content settings stored in a shared preference file.
 */
public final class SponsoredContentSettings {

    /**
     * This is 4 hours, i.e. 14,400,000 ms, returned while no interval has been stored.
     */
    private static final long defaultSyncInterval = TimeUnit.HOURS.toMillis(4);

    private static final String PRIVATE_SHARED_PREF_FILE_NAME = "sponsored_content_settings";
    private static final String PREVIOUS_SESSION_ID_KEY = "PREVIOUS_SESSION_ID";
    private static final String LAST_ARCUS_SYNC_TIME_KEY = "LAST_ARCUS_SYNC_TIME";
    private static final String ARCUS_SYNC_INTERVAL_KEY = "ARCUS_SYNC_INTERVAL";
    private final SharedPreferences preferences;

    /**
     * Uses the given context to open the shared preference file.
     */
    public SponsoredContentSettings(Context context) {
        // Every instance opens the same private file, so values written through one are visible to
        // the others.
        preferences = context.getSharedPreferences(PRIVATE_SHARED_PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the previous session id that ads used in shared preferences
     */
    public void setPreviousSessionId(String previousSessionId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PREVIOUS_SESSION_ID_KEY, previousSessionId);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // crash before that write can lose the value.
        editor.apply();
    }

    public void setLastArcusSyncTime(long timestamp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(LAST_ARCUS_SYNC_TIME_KEY, timestamp);
        editor.apply();
    }


    /**
     * Returns the persisted previous session id that ads used.
     */
    public String getPreviousSessionId() {
        // Returns an empty string, not null, when no id has been stored.
        return preferences.getString(PREVIOUS_SESSION_ID_KEY, "");
    }

    public void setArcusSyncInterval(long interval) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(ARCUS_SYNC_INTERVAL_KEY, interval);
        editor.apply();
    }

    // Defaults to 0 when no sync time is stored
    public long getLastArcusSyncTime() {
        return preferences.getLong(LAST_ARCUS_SYNC_TIME_KEY, 0);
    }

    public long getArcusSyncInterval() {
        // The default is in milliseconds; a stored interval is returned exactly as it was written.
        return preferences.getLong(ARCUS_SYNC_INTERVAL_KEY, defaultSyncInterval);
    }
}
