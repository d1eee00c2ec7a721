/*
 * Creates the UriProvider that SettingsStoreImpl consults for each key.
 */
package app.settings.store;

public interface UriProviderFactory {

    public UriProvider createUriProvider();
}
