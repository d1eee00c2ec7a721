/*
 * Answers AppInfo from the given Context. The package name comes straight from the Context, and
 * the version string is built from that package's PackageManager entry.
 */
package app.identity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class DefaultAppInfo implements AppInfo {


    @Override
    public String getPackageName(Context context) {
        return context.getPackageName();
    }

    @Override
    public String getVersionString(Context context) {
        // Returned as is when the package lookup throws NameNotFoundException.
        String wakeWordVersion = "Unknown";
        try {
            final PackageInfo wakeWordPackageInfo =
                    context.getPackageManager()
                            .getPackageInfo(getPackageName(context), 0);
            // versionName and versionCode are joined with no separator, so versionName "1.2" and
            // versionCode 34 give "1.234".
            wakeWordVersion = wakeWordPackageInfo.versionName +
                    wakeWordPackageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException neverHappens) {
            // intentionally left blank
        }
        return wakeWordVersion;
    }
}
