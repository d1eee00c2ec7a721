/*
 * Expiry trigger with no fields, so every instance is equal to every other and all share one hash.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class OnTtlExpired
        extends
            ExpiryTrigger
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.OnTtlExpired");

    public OnTtlExpired() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OnTtlExpired)) {
            return false;
        }

        OnTtlExpired other = (OnTtlExpired)obj;
        // The instanceof check has already passed and ExpiryTrigger.equals returns true, so this
        // is always true for two OnTtlExpired objects.
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        // Combines two constants, so every instance gives the same value.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode);
    }
}
