/*
 * Supplies client details for the screensaver. Device name and type are read once from customer
 * attributes, and the app version is read once from the package manager. The session id comes from
 * a SessionIdProvider each time refreshSessionId is called.
 */
package app.account;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;

import app.logging.Logger2;

public class ClientInfoImpl extends BaseCustomerAttributeInfo implements ClientInfo2 {
    private final Logger2 logger;
    private final Context context;
    private final SessionIdProvider sessionIdSource;

    /**
     * Placeholder that getSessionId reports until refreshSessionId has run at least once.
     */
    private String sessionId = "ScreensaverSessionUninitialized";
    private String deviceType;
    private String deviceName;
    private String appVersion;

    public ClientInfoImpl(final Context context,
                          final AccountInfo config,
                          final CustomerAttributeStore attributeSource,
                          final SessionIdProvider sessionIdSource,
                          final Logger2 logger) {
        super(config, attributeSource, logger);

        this.context = context;
        this.logger = logger;
        this.sessionIdSource = sessionIdSource;
    }

    @Override
    public void refreshSessionId() {
        // Each call replaces the stored id; with the default SessionIdProvider this means a new
        // random UUID every time.
        this.sessionId = sessionIdSource.getSessionId();
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getDeviceName() {
        if (deviceName == null) {
            // Cached once non-null; the empty string is passed as the default for the attribute
            // lookup.
            deviceName = getAttributeOrDefault("com.amazon.dcp.sso.property.devicename", "");
        }
        return deviceName;
    }

    @Override
    public String getDeviceType() {
        if (deviceType == null) {
            deviceType = getAttributeOrDefault("com.amazon.dcp.sso.token.devicedevicetype", "");
        }
        return deviceType;
    }

    @Override
    public String getAppVersion() {
        // A failed lookup or a null versionName falls back to "0", which is then cached, so the
        // lookup is not tried again.
        if (appVersion == null) {
            try {
                final PackageManager packageManager = context.getPackageManager();
                final String packageName = context.getPackageName();
                final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                logger.e("ClientInfoImpl", "Could not get the package name.", e);
            }
            if (appVersion == null) {
                appVersion =  "0";
            }
        }
        return appVersion;
    }
}
