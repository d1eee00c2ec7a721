/*
 * Adds three strings to AdPlacement: a role, a placement name and a refresh strategy. equals
 * requires the parent's equals to hold before comparing these three. hashCode starts from the
 * parent's hash, then the class seed, then the same three fields in the same order.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public class TilePlacement extends AdPlacement implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    private String adRole;

    private String placementName;

    private String refreshStrategy;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof TilePlacement)) {
            return false;
        }
        final TilePlacement other = (TilePlacement) o;
        // Calling super first keeps whatever AdPlacement compares part of equality. The own fields
        // are compared only once that call returns true.
        return super.equals(o) &&
                ObjectHelper.equal(this.adRole, other.adRole) &&
                ObjectHelper.equal(this.placementName, other.placementName) &&
                ObjectHelper.equal(this.refreshStrategy, other.refreshStrategy);
    }
    
    public String getAdRole() {
        return adRole;
    }
    
    public String getPlacementName() {
        return placementName;
    }
    
    public String getRefreshStrategy() {
        return refreshStrategy;
    }
    
    @Override
    public int hashCode() {
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, this.adRole, this.placementName, this.refreshStrategy);
    }
    
    public void setAdRole(String adRole) {
        this.adRole = adRole;
    }
    
    public void setPlacementName(String placementName) {
        this.placementName = placementName;
    }
    
    /**
     * Any string, null included, is stored unchecked and immediately affects equals and hashCode.
     */
    public void setRefreshStrategy(String refreshStrategy) {
        this.refreshStrategy = refreshStrategy;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.TilePlacement");
    }
}
