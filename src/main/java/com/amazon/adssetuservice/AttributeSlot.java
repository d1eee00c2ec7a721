package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.Model;

import java.util.List;

/**
 * A metric reporting policy with a list of positions. Both fields decide equality and hashing.
 */
public class AttributeSlot implements Model, ScreensaverConfig {

    private String metricReportingPolicy;
    /**
     * Positions are kept as strings, not numbers, so nothing here parses or range-checks them.
     */
    private List<String> position;

    private static final int classNameHashCode = ObjectHelper.hash(AttributeSlot.class.getName());

    /**
     * Instantiates a new attribute slot.
     */
    public AttributeSlot() {
    }

    /**
     * Compares this object to the specified object. The result is <code>true</code> if and only if the argument is not
     * <code>null</code> and is a <code>AttributeSlot</code> object that contains the same values as this object.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AttributeSlot)) {
            return false;
        }
        AttributeSlot other = (AttributeSlot) obj;
        return ObjectHelper.equal(this.metricReportingPolicy, other.metricReportingPolicy)
               && ObjectHelper.equal(this.position, other.position);
    }

    /**
     * Gets the metric reporting policy
     */
    public String getMetricReportingPolicy() {
        return this.metricReportingPolicy;
    }

    /**
     * Gets the positions
     */
    public List<String> getPosition() {
        return this.position;
    }

    /**
     * Returns a hash code for this object, built from the class name and all the member fields.
     */
    @Override
    public int hashCode() {
        return ObjectHelper.hash(
            classNameHashCode,
            this.metricReportingPolicy,
            this.position
        );
    }

    /**
     * Sets the metric reporting policy
     */
    public void setMetricReportingPolicy(String metricReportingPolicy) {
        this.metricReportingPolicy = metricReportingPolicy;
    }

    /**
     * Sets the positions
     */
    public void setPosition(List<String> position) {
        // The list is stored by reference. Changing it afterwards changes the slot's hash, which
        // breaks lookup if the slot is a key in a hash-based map.
        this.position = position;
    }
}
