/*
 * Abstract placement base with no fields: any two AdPlacement objects are equal, and all share one
 * hash taken from the class name.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

public abstract class AdPlacement implements ScreensaverConfig, Model {

    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.AdPlacement");

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdPlacement)) {
            return false;
        }
        // There is no state to compare, so the type check alone decides.
        return true;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode);
    }
}
