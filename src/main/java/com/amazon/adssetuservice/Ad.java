/*
 * Abstract ad model that adds an item id and metric reporting details to the fields inherited from
 * BaseAd.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.ObjectHelper;
import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;

public abstract class Ad extends BaseAd implements ScreensaverConfig, Model {

    private static final int classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.Ad");

    private String itemId;

    /**
     * Reporting details kept with the ad; they are compared and hashed with the other fields.
     */
    private MetricReportingInfo metricReportingInfo;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Ad)) {
            return false;
        }
        Ad rhs = ((Ad) obj);
        // Both the inherited comparison and both added fields must match.
        return super.equals(obj) && ObjectHelper.equal(itemId, rhs.itemId)
                && ObjectHelper.equal(metricReportingInfo, rhs.metricReportingInfo);
    }

    public String getItemId() {
        return itemId;
    }

    public MetricReportingInfo getMetricReportingInfo() {
        return metricReportingInfo;
    }

    @Override
    public int hashCode() {
        // Folds in the inherited hash and a constant hash of this class's name along with the two
        // added fields.
        return ObjectHelper.hash(super.hashCode(), classNameHashCode, itemId, metricReportingInfo);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
        this.metricReportingInfo = metricReportingInfo;
    }
}
