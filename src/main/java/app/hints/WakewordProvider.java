/*
 * Finds the device's current wake word. It first reads a system setting; when that is blank, it
 * queries a wake-word models provider and uses a descriptions provider to pick the enabled model
 * typed PRIMARY. The chosen name is returned with its first letter capitalized, or null when none
 * is found.
 */
package app.hints;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Trace;
import android.provider.Settings;
import android.util.ArrayMap;
import android.util.Log;

import org.apache.commons.lang3.StringUtils;

public class WakewordProvider implements NameProvider {

    private static final String TAG = "e";
    private static final Uri WAKEWORD_URI =
            Uri.parse("content://amazon.speech.wakewordservice.provider/wakeword_model");
    private static final Uri WAKEWORD_DESCRIPTIONS_URI =
            Uri.parse("content://amazon.speech.wakewordservice.descriptionsprovider/wakeword_model_descriptions");

    /**
     * Columns read from the models provider; model_type comes from the descriptions provider
     * instead, matched on model_name.
     */
    private final static String[] PROJECTION = {
            "model_name",
            "model_status",
            "model_locale_specific_name"
    };

    public WakewordProvider() {}

    @Override
    public String getAppName(Context context) {
        // Ended on both return paths: by the finally block in the provider branch, and explicitly
        // before the last return.
        Trace.beginSection("getCurrentWakeWord");
        String wakeword = Settings.System.getString(context.getContentResolver(),
                "com.amazon.alexa.asr.wakeword");

        // isBlank treats whitespace-only values as missing, so those also fall through to the
        // provider query.
        if (StringUtils.isBlank(wakeword)) {
            Log.i(TAG, "No wakeword found in FTV setting");

            String activeWakeword = null;
            // second attempt to query the provider for wakeword
            try (Cursor c = context.getContentResolver().query(WAKEWORD_URI, PROJECTION, null, null, null)) {
                // A null cursor means the provider could not be queried; null is returned, and the
                // finally block still ends the trace.
                if (null == c) {
                    Log.e(TAG, "failed to query wakeword models!");
                    return null;
                }
                ArrayMap<String, String> wakeWordTypes = new ArrayMap<>();

                // Try to get the names and types of all wakewords, we will look for and select the PRIMARY wakeword
                try (Cursor descs = context.getContentResolver().query(WAKEWORD_DESCRIPTIONS_URI, null, null, null, null)) {
                    if (null == descs) {
                        // Without descriptions the type map stays empty, which makes the first
                        // enabled model win below.
                        Log.e(TAG, "failed to query wakeword types! Will ignore type when selecting hint.");
                    } else {
                        while (descs.moveToNext()) {
                            String name = descs.getString(descs.getColumnIndex("model_name"));
                            String type = descs.getString(descs.getColumnIndex("model_type"));
                            Log.i(TAG, "Current wakeWordTypes: " + name + " type " + type);
                            // If a name appears twice, the type read last is kept.
                            wakeWordTypes.put(name, type);
                        }
                    }
                    Log.i(TAG, "Current wakeWordTypes: " + wakeWordTypes);
                }

                // Iterate until call to moveToNext() returns false, meaning we have reached the end
                while (c.moveToNext()) {
                    Log.d(TAG, "in while, wakeword: " + activeWakeword);
                    String name = c.getString(c.getColumnIndex("model_name"));
                    Log.d(TAG, "in while, wakeword name : " + name);

                    // Type of this wakeword, if it could be looked up
                    String wakewordType = wakeWordTypes.get(name);

                    // Models with any status other than 1 are skipped, whatever their type.
                    int enabled = c.getInt(c.getColumnIndex("model_status"));
                    Log.d(TAG, "in while, type " + wakewordType + " enabled " + enabled);
                    String localeSpecificName = c.getString(c.getColumnIndex("model_locale_specific_name"));
                    // A value of 1 represents active state
                    if (enabled == 1) {
                        // With an empty map, models A disabled and B enabled give B. With types B
                        // secondary and C PRIMARY, both enabled, C wins.
                        if (wakeWordTypes.size() == 0) {
                            // The type lookup failed so we cannot check wakeword type.
                            // Assume primary
                            Log.w(TAG, "Could not generate type map; assuming primary wakeword");
                            activeWakeword = localeSpecificName;
                            break;
                        } else if (wakewordType != null && wakewordType.equalsIgnoreCase("PRIMARY")) {
                            activeWakeword = localeSpecificName;
                            Log.i(TAG, "Found active primary wakeword " + activeWakeword);
                            break;
                        }
                    }
                }
                Log.d(TAG, "Current wakeword: " + activeWakeword);
                // If no model matched, activeWakeword is still null, and capitalize returns null.
                return StringUtils.capitalize(activeWakeword);
            } finally {
                Trace.endSection();
            }
        }
        Log.d(TAG, "Current wakeword: " + wakeword);
        Trace.endSection();
        // capitalize uppercases only the first character, so a setting of "hey device" becomes
        // "Hey device".
        return StringUtils.capitalize(wakeword);
    }
}
