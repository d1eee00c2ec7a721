/*
 * Resolves a setting name to the Uri of the content provider that holds it.
 */
package app.settings.store;

import android.net.Uri;

public interface UriProvider {
    public Uri getUri(String name);
}
