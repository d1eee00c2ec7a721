package com.amazon.ftv.screensaver.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Provides useful strings for referencing the application.
 */
public class UserAgentProvider {

    /**
     * The name of the app that should be used for ua strings.
     */
    private final String appName = "FTVScreensaver";

    /**
     * Application version name.
     */
    private String versionName;

    /**
     * User agent string for this app and platform.
     */
    private String userAgent;

    /**
     * Constructs an application info provider.
     * @param context the application context.
     */
    public UserAgentProvider(Context context) {
        // Fields are filled once here; the getters never reload them.
        loadPackageInfo(context);
    }

    /**
     * Gets the version name of the app.
     * @return The version name.
     */
    public String getVersionName() {
        return versionName;
    }

    /**
     * Gets the useragent string for this application running on the current platform.
     * @return the user agent string
     */
    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Loads the {@link PackageInfo} for this app.
     * @param context the application context.
     */
    private void loadPackageInfo(Context context) {
        //Build version string
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // A package without a version name falls back to 0, as does a missing package.
            if (versionName == null) {
                versionName = "0";
            }
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "0";
        }
        // Format is name/version (Build.DISPLAY); with version 2.3 it starts FTVScreensaver/2.3,
        // followed by the display string in parentheses.
        userAgent = String.format(Locale.US, "%s/%s (%s)", appName, versionName, Build.DISPLAY);
    }

}
