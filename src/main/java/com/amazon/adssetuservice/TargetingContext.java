/*
 * Abstract base with no fields, extended by StructuredSearchContext. Its equals accepts any
 * TargetingContext and its hash is a per-class constant, so subclasses supply all distinguishing
 * state.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public abstract class TargetingContext implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TargetingContext)) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode);
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.TargetingContext");
    }
}
