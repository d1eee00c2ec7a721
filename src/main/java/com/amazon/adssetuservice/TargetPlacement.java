package com.amazon.adssetuservice;

import data.model.common.support.EqualityContract;
import data.model.common.support.ScreensaverConfig;
import data.model.common.support.Hashes;

/**
 * An abstract base with no fields. Any two TargetPlacement instances are equal at this level, so
 * subclass fields alone decide equality.
 */
public abstract class TargetPlacement implements ScreensaverConfig, EqualityContract {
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
        // The same for every instance, consistent with equals ignoring state.
        return Hashes.hash(classNameHashCode);
    }

    static {
        classNameHashCode = Hashes.hash("com.amazon.adssetuservice.TargetPlacement");
    }
}
