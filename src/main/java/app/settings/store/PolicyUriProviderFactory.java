/*
 * Chooses which setting-name map to use from the app's own manifest meta-data. The value
 * STOCK_ANDROID selects StockAndroidUriMap. Every other outcome selects FosUriMap, including an
 * absent or empty value or a failed package lookup. Each call builds and returns a fresh map.
 */
package app.settings.store;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class PolicyUriProviderFactory implements UriProviderFactory {

    private final static String TAG = "h";
    private Context context;

    public PolicyUriProviderFactory(Context context) {
        this.context = context;
    }

    @Override
    public UriProvider createUriProvider() {
        final PackageManager packageManager = context.getPackageManager();
        final ApplicationInfo applicationInfo;
        AbstractUriMap uriMap;

        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled in; without it,
            // metaData is null.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            final Bundle metaData = applicationInfo.metaData;
            String settingsStorePolicy = null;
            if (metaData != null) {
                settingsStorePolicy = metaData.getString("com.amazon.alexa.multimodal.SettingsStorePolicy");
            }

            if (settingsStorePolicy == null || settingsStorePolicy.isEmpty()) {
                Log.e(TAG, "Settings Store policy is missing. Using FOS as default");
                settingsStorePolicy = "FOS";
            }
            // The match is exact and case-sensitive, so "stock_android" or " STOCK_ANDROID" falls
            // through to FosUriMap.
            if ("STOCK_ANDROID".equals(settingsStorePolicy)) {
                uriMap = new StockAndroidUriMap();
            } else {
                uriMap = new FosUriMap();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG,"Exception occurred when reading application metadata. Using FOS settings store policy as default.", e);
            uriMap = new FosUriMap();
        }
        return uriMap;
    }

}
