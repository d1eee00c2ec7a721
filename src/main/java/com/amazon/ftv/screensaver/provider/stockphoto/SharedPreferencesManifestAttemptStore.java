/*
 * Keeps the last manifest attempt time under the key "LastManifestAttempt" in the "StockPhotos"
 * preferences file. Reading a value that was never stored yields 0.
 */
package com.amazon.ftv.screensaver.provider.stockphoto;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManifestAttemptStore implements ManifestAttemptStore {
    private final SharedPreferences preferences;

    public SharedPreferencesManifestAttemptStore(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can open the file.
        this.preferences = context.getSharedPreferences("StockPhotos", 0);
    }

    @Override // com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore
    public long getLastManifestAttempt() {
        return this.preferences.getLong("LastManifestAttempt", 0L);
    }

    @Override // com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore
    public void setLastManifestAttempt(long attemptTimeMillis) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the stored time can be lost if the process dies before that write finishes.
        this.preferences.edit().putLong("LastManifestAttempt", attemptTimeMillis).apply();
    }
}
