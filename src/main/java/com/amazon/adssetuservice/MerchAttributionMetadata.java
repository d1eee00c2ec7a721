/*
 * Holds five attribution fields in a mutable bean. Setters store the given references without
 * copying, and equals and hashCode both use all five fields, so the two methods agree for any pair
 * of instances.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;

public class MerchAttributionMetadata implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.MerchAttributionMetadata"});


    private String csid;

    /**
     * Kept by reference, so later changes the caller makes to this list show through
     * getDeviceTypes and change the results of equals and hashCode.
     */
    private List<String> deviceTypes;

    private String screen;

    private AttributeSlot slots;

    private AttributeTargetingCriteria targetingCriteria;



    /**
     * The instanceof test returns false for null and for other types before the cast; after that,
     * each field is compared through ObjectHelper.equal in a fixed order.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MerchAttributionMetadata)) { return false; }

        final MerchAttributionMetadata rhs = (MerchAttributionMetadata) obj;

        return ObjectHelper.equal(csid, rhs.csid)
                && ObjectHelper.equal(deviceTypes, rhs.deviceTypes)
                && ObjectHelper.equal(screen, rhs.screen)
                && ObjectHelper.equal(slots, rhs.slots)
                && ObjectHelper.equal(targetingCriteria, rhs.targetingCriteria);
    }

    public String getCsid() {
        return csid;
    }

    public List<String> getDeviceTypes() {
        return deviceTypes;
    }

    public String getScreen() {
        return screen;
    }

    public AttributeSlot getSlots() {
        return slots;
    }

    public AttributeTargetingCriteria getTargetingCriteria() {
        return targetingCriteria;
    }

    /**
     * Mixes the class-name hash with every field, so any setter call can change the result;
     * changing an instance while it sits in a hash-based set or map key leaves it unfindable
     * there.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(classNameHashCode, csid, deviceTypes, screen, slots, targetingCriteria);
    }

    public void setCsid(final String csid) {
        this.csid = csid;
    }

    public void setDeviceTypes(final List<String> deviceTypes) {
        this.deviceTypes = deviceTypes;
    }

    public void setScreen(final String screen) {
        this.screen = screen;
    }

    public void setSlots(final AttributeSlot slots) {
        this.slots = slots;
    }

    public void setTargetingCriteria(final AttributeTargetingCriteria targetingCriteria) {
        this.targetingCriteria = targetingCriteria;
    }
}
