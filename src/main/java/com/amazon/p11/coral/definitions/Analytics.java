/*
 * Model that holds one string, csId, and uses it for value equality and hashing.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class Analytics
        implements
            ScreensaverConfig,
            Model {

    /**
     * A per-class seed mixed into hashCode, so models of different types with the same field
     * values tend to hash differently.
     */
    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.Analytics");

    private String csId;

    public Analytics() {
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also rejects null, so equals(null) is false.
        if (!(obj instanceof Analytics)) {
            return false;
        }

        Analytics other = (Analytics)obj;
        return ObjectHelper.equal(this.csId, other.csId);
    }

    public String getCsId() {
        return this.csId;
    }

    @Override
    public int hashCode() {
        // Equal csId values give equal hashes, which matches equals.
        return ObjectHelper.hash(classNameHashCode, csId);
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }
}
