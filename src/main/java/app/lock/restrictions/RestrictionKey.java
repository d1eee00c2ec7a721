/*
 * Maps each admin restriction to the string key whose boolean value is looked up in the app
 * restrictions bundle.
 */
package app.lock.restrictions;

/**
 * Enum for admin restriction keys.
 */
public enum RestrictionKey {
    APP_BLOCKED("PASSWORD_PROTECT_APP_LAUNCH"),
    PHOTOS_BLOCKED("PHOTOS_BLOCKED");

    private final String key;

    RestrictionKey(final String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
