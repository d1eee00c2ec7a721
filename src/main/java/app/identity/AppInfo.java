/*
 * Looks up an app's package name and version text through a Context.
 */
package app.identity;

import android.content.Context;

public interface AppInfo {

    String getPackageName(Context context);

    String getVersionString(Context context);
}
