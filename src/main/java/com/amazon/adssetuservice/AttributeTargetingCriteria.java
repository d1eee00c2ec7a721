package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

/**
 * Holds only a raltetra. Two criteria are equal exactly when ObjectHelper.equal finds their weblabs equal,
 * and the hash depends on that field alone.
 */
public class AttributeTargetingCriteria implements Model, ScreensaverConfig {

    private Raltetra raltetra;

    private static final int classNameHashCode = ObjectHelper.hash(AttributeTargetingCriteria.class.getName());

    /**
     * Default constructor. Sets all the fields to null.
     */
    public AttributeTargetingCriteria() {}

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the
     * argument is not <code>null</code> and is a <code>AttributeTargetingCriteria</code> object that contains the same values
     * as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttributeTargetingCriteria)) {
            return false;
        }
        AttributeTargetingCriteria other = (AttributeTargetingCriteria) obj;
        return ObjectHelper.equal(this.raltetra, other.raltetra);
    }

    /**
     * Gets the raltetra
     */
    public Raltetra getRaltetra() {
        return this.raltetra;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        // The class-name hash keeps this wrapper's hash apart from one built from the raltetra
        // alone.
        return ObjectHelper.hash(
                classNameHashCode,
                this.raltetra
                );
    }

    /**
     * Sets the raltetra
     */
    public void setRaltetra(Raltetra raltetra) {
        this.raltetra = raltetra;
    }
}
