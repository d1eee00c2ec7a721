/*
 * Reads the device operating mode string from a settings store and converts it to a FreetimeMode,
 * wrapping the lookup in a trace section.
 */
package app.hints;

import android.content.Context;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import app.settings.store.SettingsStoreFactory;

class FreetimeModeProvider implements FreetimeModeSource {
    private static final String TAG = "b";
    private final SettingsStoreFactory settings = new SettingsStoreFactory();

    public FreetimeModeProvider() {}

    @Override
    public FreetimeMode getFreetimeMode(Context context) {
        Trace.beginSection("getFreetimeMode");
        try {
            String modeStr = settings
                    .createSettingsStore(context)
                    .getString("device_op_mode");
            Log.d(TAG, "loaded freetime mode from settings manager with value: " + modeStr);

            // A missing or empty setting means DEFAULT. A non-empty value that names no constant
            // yields null, so callers must handle null.
            if (TextUtils.isEmpty(modeStr)) {
                return FreetimeMode.DEFAULT;
            }

            FreetimeMode mode = FreetimeMode.fromString(modeStr);
            if (mode == null) {
                Log.w(TAG, "Unrecognized freetime mode: " + modeStr);
                return null;
            }
            return mode;
        } finally {
            // Runs on every return path, keeping the trace section opened above balanced.
            Trace.endSection();
        }
    }
}
