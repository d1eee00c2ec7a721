package app.settings.store;

/**
 * Interface to get the value for the Settings Key
 */
public interface SettingsStore {

    /***
     * Returns the value for the key. Value is null if not supported or an error
     * @param key the key to get value for.
     * @return value of the key or null.
     */
    public String getString(String key);
}
