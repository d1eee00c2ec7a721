/*
 * Builds the ManifestAttemptStore handed out by PhotoProviderFactory, backing it with
 * SharedPreferences through the given Context; each call returns a new instance.
 */
package com.amazon.ftv.screensaver.provider.stockphoto.di;

import android.content.Context;

import com.amazon.ftv.screensaver.provider.stockphoto.ManifestAttemptStore;
import com.amazon.ftv.screensaver.provider.stockphoto.SharedPreferencesManifestAttemptStore;

public class PhotoProviderModule {
    ManifestAttemptStore createPhotoProvider(Context context) {
        return new SharedPreferencesManifestAttemptStore(context);
    }
}
