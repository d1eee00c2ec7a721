package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Wraps one list of creative categories. Equality and hash come from that list alone, plus the
 * class-name hash.
 */
public class Blocklist implements Model, ScreensaverConfig {

    private List<String> creativeCategories;

    private static final int classNameHashCode = ObjectHelper.hash(Blocklist.class.getName());

    /**
     * Default constructor. Sets all the fields to null.
     */
    public Blocklist() {}

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the
     * argument is not <code>null</code> and is a <code>Blocklist</code> object that contains the same values
     * as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Blocklist)) {
            return false;
        }
        Blocklist other = (Blocklist) obj;
        return ObjectHelper.equal(this.creativeCategories, other.creativeCategories);
    }

    /**
     * Gets list of the blocked Creative Categories.
     */
    public List<String> getCreativeCategories() {
        return this.creativeCategories;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
                classNameHashCode,
                this.creativeCategories
                );
    }

    /**
     * Sets list of the blocked Creative Categories.
     */
    public void setCreativeCategories(List<String> creativeCategories) {
        // Keeps the caller's list. Adding or removing a category through it later changes the hash
        // of a blocklist already stored in a hash-based collection.
        this.creativeCategories = creativeCategories;
    }
}
