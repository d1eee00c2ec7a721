package f.a.e.a.b.a.screensaver;

import android.provider.Settings;

import app.screensaver.ScreensaverProvider;

/**
 * Utility class for accessing the current deployment stage.
 */
public final class StageConfig {
    /**
     * Reads the stage from the Android framework settings (i.e. Settings.Global)
     * @return the current deployment stage, lower-cased and trimmed.
     */
    public static String getStage() {
        // The setting is read on every call, so a change takes effect on the next call.
        String stage = Settings.Global.getString(
                ScreensaverProvider.getComponent().getContext().getContentResolver(),
                "com.amazon.ftv.screensaver.provider.sponsoredcontent.STAGE");

        // A stored value is lower-cased and trimmed too, so " DEBUG " compares equal to "debug".
        if (stage == null) {
            // Defaults to production when no stage is configured
            stage = "prod";
        }

        // Standardize and trim whatever string is actually configured
        return stage.toLowerCase().trim();
    }
}
