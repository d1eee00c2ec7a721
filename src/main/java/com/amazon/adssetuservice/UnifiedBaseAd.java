/*
 * Abstract base holding the fields shared by ad models: an ad id, a content id and provider, an
 * ingress context, metric reporting info, a refresh policy and a time-to-live in minutes. equals
 * and hashCode both cover exactly these seven fields in the same order, and UnifiedAd builds its
 * own equality and hash on top of them. No super call is made here, since the class extends Object
 * directly and Object's identity-based equals would defeat field comparison.
 */
package com.amazon.adssetuservice;

import com.amazon.p11.coral.definitions.IngressContext;
import com.amazon.p11.coral.definitions.RefreshPolicy;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

public abstract class UnifiedBaseAd implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    private String adId;

    private String contentId;

    private String contentProvider;

    private IngressContext ingressContext;

    private MetricReportingInfo metricReportingInfo;

    private RefreshPolicy refreshPolicy;

    /**
     * Starts at 0 until set; the setter stores any int, zero and negatives included.
     */
    private int ttlInMinutes;

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof UnifiedBaseAd)) {
            return false;
        }
        final UnifiedBaseAd other = (UnifiedBaseAd) o;
        // The int ttlInMinutes is autoboxed when passed to ObjectHelper.equal, the same way the
        // primitives in TabletPresentationData are.
        return ObjectHelper.equal(this.adId, other.adId) &&
                ObjectHelper.equal(this.contentId, other.contentId) &&
                ObjectHelper.equal(this.contentProvider, other.contentProvider) &&
                ObjectHelper.equal(this.ingressContext, other.ingressContext) &&
                ObjectHelper.equal(this.metricReportingInfo, other.metricReportingInfo) &&
                ObjectHelper.equal(this.refreshPolicy, other.refreshPolicy) &&
                ObjectHelper.equal(this.ttlInMinutes, other.ttlInMinutes);
    }
    
    public String getAdId() {
        return adId;
    }
    
    public String getContentId() {
        return contentId;
    }
    
    public String getContentProvider() {
        return contentProvider;
    }
    
    public IngressContext getIngressContext() {
        return ingressContext;
    }
    
    public MetricReportingInfo getMetricReportingInfo() {
        return metricReportingInfo;
    }
    
    public RefreshPolicy getRefreshPolicy() {
        return refreshPolicy;
    }
    
    public int getTtlInMinutes() {
        return ttlInMinutes;
    }
    
    @Override
    public int hashCode() {
        // The class seed comes first, then the seven fields in equals order. Keeping this list
        // matched with equals is what lets equal ads produce the same hash.
        return ObjectHelper.hash(classNameHashCode, this.adId, this.contentId, this.contentProvider, this.ingressContext, this.metricReportingInfo, this.refreshPolicy, this.ttlInMinutes);
    }
    
    public void setAdId(String adId) {
        this.adId = adId;
    }
    
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
    
    public void setContentProvider(String contentProvider) {
        this.contentProvider = contentProvider;
    }
    
    public void setIngressContext(IngressContext ingressContext) {
        this.ingressContext = ingressContext;
    }
    
    public void setMetricReportingInfo(MetricReportingInfo metricReportingInfo) {
        this.metricReportingInfo = metricReportingInfo;
    }
    
    public void setRefreshPolicy(RefreshPolicy refreshPolicy) {
        this.refreshPolicy = refreshPolicy;
    }
    
    public void setTtlInMinutes(int ttlInMinutes) {
        this.ttlInMinutes = ttlInMinutes;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.UnifiedBaseAd");
    }
}
