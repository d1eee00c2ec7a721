/*
 * Base model for refresh expiry triggers with no fields of its own. Any two instances compare
 * equal and share one hash, and subclasses add their own fields on top.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class ExpiryTrigger
        implements
            ScreensaverConfig,
            Model {

    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.ExpiryTrigger");

    public ExpiryTrigger() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ExpiryTrigger)) {
            return false;
        }

        // With no fields to compare, passing the type check is enough, so this returns true for
        // any ExpiryTrigger, including subclass instances.
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is the same constant for every plain ExpiryTrigger.
        return ObjectHelper.hash(classNameHashCode);
    }
}
