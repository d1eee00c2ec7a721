/*
 * Extends the screensaver activity so that a SET_AS_SCREENSAVER launch saves the intent's
 * collection as the only screensaver selection. When the activity finishes, it reports a success
 * flag back to the caller.
 */
package com.amazon.ftv.screensaver.app.settings;

import android.content.Intent;
import android.util.Log;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.BasicScreensaverCollection;
import app.account.BasicScreensaverCollectionSelection;
import app.account.Collection2;
import app.time.DeviceEnvironment;

import java.io.IOException;
import java.util.Arrays;

public class SetAsScreensaverActivity extends ScreensaverActivity {
    private boolean screensaverSetSuccessfully = false;

    public void setScreensaverSetSuccessfully(boolean success) {
        screensaverSetSuccessfully = success;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Runs from the parent's onCreate, after settings and the view are assigned. Any other
        // action, or a missing intent, leaves the activity as plain settings.
        if (intent == null || !"com.amazon.device.settings.action.SET_AS_SCREENSAVER".equals(intent.getAction())) {
            return;
        }
        final String TAG = "SetAsScreensaver";

        Log.d(TAG, "Intent: " + intent);

        String collectionId = intent.getStringExtra("SCREENSAVER_COLLECTION_ID");
        String collectionType = intent.getStringExtra("SCREENSAVER_COLLECTION_TYPE");
        String collectionName = intent.getStringExtra("SCREENSAVER_COLLECTION_NAME");
        String viewContext = intent.getStringExtra("view_context");

        // Id and type are required, while name and view_context may be missing and are passed on
        // as null.
        if (collectionId == null || collectionType == null) {
            return;
        }

        DeviceEnvironment sysUtil = ScreensaverApplication.getComponent().getSystemUtil();
        BasicScreensaverCollection collection = new BasicScreensaverCollection(
                collectionName, collectionId, Collection2.CollectionType.fromIdAndType(collectionId, collectionType));

        // The selection wraps a one-element list that holds just this collection.
        BasicScreensaverCollectionSelection selection = new BasicScreensaverCollectionSelection(
                Arrays.asList(new Collection2[]{collection}), 759567, sysUtil);

        // save the new selection
        try {
            getSettings().saveCollectionSelection(selection, true);
            // Only reached when saving succeeded, so a failed save shows no title.
            getScreensaverView().showCollectionTitle(viewContext, selection);
        } catch (IOException e) {
            ScreensaverApplication.getComponent().getLogger()
                    .e(TAG, "Error setting the collection selection as screensaver", e);
        }
    }

    @Override
    public void finish() {
        // screensaverSetSuccessfully stays false unless setScreensaverSetSuccessfully was called,
        // and handleIntent never sets it.
        setResult(9113,
                new Intent().putExtra("screensaver_set_successfully", screensaverSetSuccessfully));

        super.finish();
    }
}
