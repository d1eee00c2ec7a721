package app.lock.restrictions;

import android.content.RestrictionsManager;
import android.os.Bundle;

/**
 * Used for checking whether or not admin restrictions are set.
 */
public class RestrictionChecker {

    private final RestrictionsManager restrictionsManager;

    public RestrictionChecker(final RestrictionsManager restrictionsManager) {
        this.restrictionsManager = restrictionsManager;
    }

    /**
     * Checks to determine if any admin restrictions are set for the app.
     *
     * @param keys the keys for the admin restrictions being checked.
     * @return true if any of the admin restrictions are set.
     */
    public boolean isAnyRestrictionSet(final RestrictionKey... keys) {
        // With no RestrictionsManager or no restrictions bundle, nothing counts as set and the
        // result is false.
        if (restrictionsManager != null) {
            final Bundle appRestrictions = restrictionsManager.getApplicationRestrictions();
            if (appRestrictions != null) {
                for (final RestrictionKey key : keys) {
                    // A missing key or a non-boolean value reads as false. An empty key list also
                    // yields false.
                    if (appRestrictions.getBoolean(key.getKey(), false)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
