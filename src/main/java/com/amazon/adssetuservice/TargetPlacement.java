/*
 * Abstract base with no fields of its own: any two TargetPlacement instances compare equal here,
 * and hashCode returns one constant for every instance.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public abstract class TargetPlacement implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TargetPlacement)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Only the static seed goes in, so every instance gets the same value.
        return ObjectHelper.hash(classNameHashCode);
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.TargetPlacement");
    }
}
