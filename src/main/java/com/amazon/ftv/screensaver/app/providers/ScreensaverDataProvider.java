/*
 * Exposes the screensaver's selected collections to other apps through a read-only content
 * provider. Only the current_collection path matches. A query on it builds a cursor with one row
 * per selected collection, and the write methods change nothing.
 */
package com.amazon.ftv.screensaver.app.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.amazon.ftv.screensaver.app.ScreensaverApplication;

import app.account.Collection2;

public class ScreensaverDataProvider extends ContentProvider {
    private static final String[] COLUMN_NAMES = new String[] {"collection_id", "collection_type", "collection_name"};
    private UriMatcher uriMatcher;

    public boolean onCreate() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.amazon.ftv.screensaver.provider.ScreensaverDataProvider", "current_collection", 1);
        return true;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Projection, selection, arguments and sort order are ignored; unmatched URIs return null
     * rather than an empty cursor.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (this.uriMatcher.match(uri)) {
            case 1:
                return buildCollectionCursor();
            default:
                return null;
        }
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private Cursor buildCollectionCursor() {
        MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
        // Reads the selection at query time, so each cursor is a snapshot; the type column holds
        // the enum constant's name, and an empty selection gives a cursor with no rows.
        for (Collection2 collection : ScreensaverApplication.getComponent().getSettingsPreferences().getSelectedCollection().getCollections()) {
            cursor.addRow(new Object[] {collection.getId(), collection.getType().name(), collection.getName()});
        }
        return cursor;
    }
}
