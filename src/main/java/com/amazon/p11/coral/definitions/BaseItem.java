/*
 * Abstract base for screensaver items that carry a metric reporting string, a refresh policy and
 * an integer ttl. Equality and hashing use these three fields. Subclasses call super.equals and
 * super.hashCode and then add their own fields.
 */
package com.amazon.p11.coral.definitions;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public abstract class BaseItem
        implements
            ScreensaverConfig,
            Model {

    /**
     * Seed from this class's name; subclasses mix in both this seed, through super.hashCode, and
     * their own.
     */
    private static final int classNameHashCode = ObjectHelper.hash(
            "com.amazon.p11.coral.definitions.BaseItem");

    private String metricReportingString;

    private RefreshPolicy refreshPolicy;

    /**
     * An int, so it stays 0 until setTtl is called.
     */
    private int ttl;

    public BaseItem() {
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BaseItem)) {
            return false;
        }

        BaseItem other = (BaseItem)obj;
        // The comparison stops at the first field that differs; ttl is boxed to be passed to
        // ObjectHelper.equal.
        return ObjectHelper.equal(this.metricReportingString,
                other.metricReportingString)
                && ObjectHelper.equal(this.refreshPolicy, other.refreshPolicy)
                && ObjectHelper.equal(this.ttl, other.ttl);
    }

    public String getMetricReportingString() {
        return this.metricReportingString;
    }

    public RefreshPolicy getRefreshPolicy() {
        return this.refreshPolicy;
    }

    public int getTtl() {
        return this.ttl;
    }

    @Override
    public int hashCode() {
        // Any field added to equals has to be added here too, or equal items could hash
        // differently.
        return ObjectHelper.hash(classNameHashCode, metricReportingString,
                refreshPolicy, ttl);
    }

    public void setMetricReportingString(String metricReportingString) {
        this.metricReportingString = metricReportingString;
    }

    public void setRefreshPolicy(RefreshPolicy refreshPolicy) {
        this.refreshPolicy = refreshPolicy;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
