/*
 * Abstract base with no fields of its own. Any two PresentationData instances, including different
 * subclasses, are equal, and hashCode uses only the class-name constant, so equal instances always
 * hash alike.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

public abstract class PresentationData implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.PresentationData"});


    public PresentationData() { }



    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof PresentationData)) { return false; }

        // There is no state to compare, so passing the instanceof test alone makes two instances
        // equal.
        return true;
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode);
    }
}
