package com.amazon.adssetuservice;

import com.service.client.core.ModelHelper;
import com.service.client.core.ModelObject;
import com.service.client.core.StructuredObject;

/**
 * Abstract ad that adds an item id and metric info to the BaseAd state.
 */
public abstract class Ad extends BaseAd implements StructuredObject, ModelObject {

    private static final int classNameHashCode = ModelHelper.hash("com.amazon.adssetuservice.Ad");

    private String itemId;

    private MetricReportingInfo metricReportingInfo;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Ad)) {
            return false;
        }
        Ad rhs = ((Ad) obj);
        // BaseAd state is compared through super.equals before this class's own fields.
        return super.equals(obj) && ModelHelper.equal(itemId, rhs.itemId)
                && ModelHelper.equal(metricReportingInfo, rhs.metricReportingInfo);
    }

    public String getItemId() {
        return itemId;
    }

    public MetricReportingInfo getMetricReportingInfo() {
        return metricReportingInfo;
    }

    @Override
    public int hashCode() {
        // super.hashCode is folded in so the hash covers the same state that equals does.
        return ModelHelper.hash(super.hashCode(), classNameHashCode, itemId, metricReportingInfo);
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
        this.metricReportingInfo = metricReportingInfo;
    }
}
