/*
 * Builds a SettingsStoreImpl whose setting-name map is chosen by PolicyUriProviderFactory from the
 * app's manifest meta-data.
 */
package app.settings.store;

import android.content.Context;

/**
 * Factory to provide SettingsStore
 */
public class SettingsStoreFactory {

    public SettingsStoreFactory() {
    }

    public SettingsStore createSettingsStore(Context context) {
        return new SettingsStoreImpl(context, createUriProviderFactory(context));
    }

    /**
     * Package-private; overriding it changes which map policy the store gets.
     */
    PolicyUriProviderFactory createUriProviderFactory(Context context) {
        return new PolicyUriProviderFactory(context);
    }
}
