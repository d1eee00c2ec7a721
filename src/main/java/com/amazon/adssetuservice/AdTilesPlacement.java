package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * Adds only the item list to the TargetPlacement fields. Two placements are equal only when the
 * parent fields and the list both match.
 */
public class AdTilesPlacement extends TargetPlacement implements Model, ScreensaverConfig {

    private List<Item> item;

    private static final int classNameHashCode = ObjectHelper.hash(AdTilesPlacement.class.getName());

    /**
     * Instantiates a new ad tiles placement.
     */
    public AdTilesPlacement() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AdTilesPlacement</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AdTilesPlacement)) {
            return false;
        }
        AdTilesPlacement other = (AdTilesPlacement) obj;
        // super.equals runs first, and the list is compared only if it passes. hashCode matches
        // this by hashing super.hashCode together with the list.
        return super.equals(other)
               && ObjectHelper.equal(this.item, other.item);
    }

    /**
     * Gets the items
     */
    public List<Item> getItem() {
        return this.item;
    }

    /**
     * Returns a hash code for this object, built from the parent hash code, the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            super.hashCode(),
            classNameHashCode,
            this.item
        );
    }

    /**
     * Sets the items
     */
    public void setItem(List<Item> item) {
        this.item = item;
    }
}
