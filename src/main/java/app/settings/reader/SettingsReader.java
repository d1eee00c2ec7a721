/*
 * Looks up one setting from a content provider by selecting the row whose name column equals the
 * key and projecting only its value column. queryCursor runs the query and the checks, then hands
 * back an open cursor on the first row; getString reads column 0 from it and closes it. A query
 * that finds no row raises UnsupportedSettingException. A failed query or a null value raises
 * SettingsReadException.
 */
package app.settings.reader;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads a string value for a given settings key from a content provider.
 */
public class SettingsReader {

    private final static String[] COLUMNS = new String[] {"value"};
    private final Uri uri;
    private final ContentResolver contentResolver;

    public SettingsReader(Uri uri, ContentResolver contentResolver) {
        this.uri = uri;
        this.contentResolver = contentResolver;
    }

    /**
     * Every throwing path closes the cursor before it throws; on success the caller owns the
     * returned cursor and must close it.
     */
    private Cursor queryCursor(String key) throws SettingsReadException, UnsupportedSettingException {
        Cursor cursor = null;
        boolean isElementFound;
        try {
            cursor = contentResolver.query(uri, COLUMNS, "name=?", new String[] {key}, null);
            // If query returns a null cursor, moveToFirst throws NullPointerException, and the
            // catch turns that into SettingsReadException.
            isElementFound = cursor.moveToFirst();
        } catch (Exception e) {
            closeCursor(cursor);
            throw new SettingsReadException("Internal Error", e);
        }

        if (!isElementFound) {
            closeCursor(cursor);
            throw new UnsupportedSettingException("Setting not supported");
        }

        // Column 0 is "value", the only projected column. If several rows match, only the first is
        // examined.
        if (cursor.isNull(0)) {
            closeCursor(cursor);
            throw new SettingsReadException("Got null from contentprovider. Error reading setting.");
        }

        return cursor;
    }

    public String getString(String key) throws SettingsReadException, UnsupportedSettingException {
        Cursor cursor = queryCursor(key);
        String value = null;
        try {
            value = cursor.getString(0);
        } finally {
            closeCursor(cursor);
        }
        return value;
    }

    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public abstract static class SettingsException extends Exception {
        public SettingsException(String message, Throwable cause) {
            super(message, cause);
        }
        public SettingsException(String message) {
            super(message);
        }
    }

    public static class SettingsReadException extends SettingsException {
        public SettingsReadException(String message, Throwable cause) {
            super(message, cause);
        }
        public SettingsReadException(String message) {
            super(message);
        }
    }
    public static class UnsupportedSettingException extends SettingsException {
        public UnsupportedSettingException(String message) {
            super(message);
        }
    }

}
