package com.amazon.adssetuservice;

import com.service.client.core.ModelHelper;
import com.service.client.core.ModelObject;
import com.service.client.core.StructuredObject;

/**
 * Has no fields, so any two AdPlacement instances compare equal and share one hash, unless a
 * subclass overrides these methods.
 */
public abstract class AdPlacement implements StructuredObject, ModelObject {

    private static final int classNameHashCode = ModelHelper.hash("com.amazon.adssetuservice.AdPlacement");

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdPlacement)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return ModelHelper.hash(classNameHashCode);
    }
}
