/*
 * Saves a group selection through the settings preferences, then reads it back through the content
 * resolver as another app would. The "current_collection" path must give exactly one row with the
 * selection's id, its type as the enum constant's name, and its display name, while any other path
 * must give a null cursor rather than an empty one.
 */
package com.amazon.ftv.screensaver.app.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import app.account.Collection2;

import com.amazon.ftv.screensaver.app.AppTestbed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The current collection, read by another app through the content provider. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverDataProviderTest {
    /**
     * Base content URI; each query appends its path to it.
     */
    private static final String AUTHORITY = "content://com.amazon.ftv.screensaver.provider.ScreensaverDataProvider/";
    private AppTestbed app;

    @Before
    public void setUp() throws Exception {
        app = new AppTestbed();
    }

    @After
    public void tearDown() throws Exception {
        app.close();
    }

    @Test
    public void currentCollectionGivesTheSelectionsIdTypeAndName() throws Exception {
        app.component.getSettingsPreferences().saveCollectionSelection(
                app.selection("family", "Family", Collection2.CollectionType.GROUP), false);

        // try-with-resources closes the cursor even when an assertion inside it fails.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse(AUTHORITY + "current_collection"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("family", cursor.getString(cursor.getColumnIndexOrThrow("collection_id")));
            // The type column holds the enum name, so GROUP comes back as the string "GROUP".
            assertEquals("GROUP", cursor.getString(cursor.getColumnIndexOrThrow("collection_type")));
            assertEquals("Family", cursor.getString(cursor.getColumnIndexOrThrow("collection_name")));
        }
        // An unknown path yields null, so this is checked with assertNull and not with a row
        // count.
        assertNull(RuntimeEnvironment.getApplication().getContentResolver()
                .query(Uri.parse(AUTHORITY + "other"), null, null, null, null));
    }
}
