/*
 * Answers SettingsStore lookups by asking the UriProvider which content provider holds the key,
 * then reading the value with a fresh SettingsReader. A null result can mean the key has no Uri,
 * the provider has no row for it, or the read failed; the log messages tell these cases apart.
 */
package app.settings.store;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.settings.reader.SettingsReader;

/**
 * SettingsStore returns a string from system settings.
 */
final public class SettingsStoreImpl implements SettingsStore {

    private final static String TAG = "b";
    private ContentResolver resolver;
    private UriProvider uriProvider;



    /**
     * The provider is created once here, so the manifest policy is read once per instance.
     */
    public SettingsStoreImpl(Context context, UriProviderFactory uriProviderFactory) {
        this.resolver = context.getContentResolver();
        this.uriProvider = uriProviderFactory.createUriProvider();
    }

    @Override
    public String getString(String key) {
        Uri uri = uriProvider.getUri(key);
        String value = null;

        if (uri == null) {
            Log.i(TAG, "getString::Uri for setting is null. Returning null");
        } else {
            SettingsReader reader = new SettingsReader(uri, resolver);
            try {
                value = reader.getString(key);
            } catch (
               SettingsReader.SettingsReadException e) {
                // Read failures are logged and swallowed, so callers see null rather than an
                // exception.
                Log.e(TAG, "getString:: Get operation failed due to internal error. Returning null.");
            }  catch (SettingsReader.UnsupportedSettingException e) {
                Log.e(TAG, String.format(
                        "getString:: Given settings: %s is not supported in %s.Returning null",
                        key,
                        uri.toString()
                ));
            }
        }
        return value;
    }
}
