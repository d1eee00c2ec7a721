package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * A request for fetching an ad.
 */
  
public class GetScreenAdsRequest implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.GetScreenAdsRequest"});


    /**
     * The ad source type
     */
    private String adSource;

    /**
     * The customer information
     */
    private CustomerMetadata customerMetadata;

    /**
     * The additional extension data
     */
    private Map<String, String> ext;

    /**
     * The processor id for the ad
     */
    private String processorId;

    /**
     * The refresh contexts
     */
    private List<String> refreshContexts;

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     */
    private String reportingMetadataStatus;

    /**
     * The screen Id for the ad
     */
    private String screenId;

    /**
     * The targeting Attributes
     */
    private List<Attribute> targetingAttributes;



    /**
     * Two requests are equal only when all eight fields match. The instanceof test also returns
     * false for a null argument, so no separate null check is needed. A field added to the class
     * must go into both equals and hashCode, or equal requests could hash differently.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof GetScreenAdsRequest)) { return false; }

        final GetScreenAdsRequest rhs = (GetScreenAdsRequest) obj;

        // The list fields compare element by element in order. A refreshContexts of ["a","b"] is
        // therefore not equal to ["b","a"]. The ext map compares by its entries, and entry order
        // does not matter.
        return ObjectHelper.equal(adSource, rhs.adSource)
                && ObjectHelper.equal(customerMetadata, rhs.customerMetadata)
                && ObjectHelper.equal(ext, rhs.ext)
                && ObjectHelper.equal(processorId, rhs.processorId)
                && ObjectHelper.equal(refreshContexts, rhs.refreshContexts)
                && ObjectHelper.equal(reportingMetadataStatus, rhs.reportingMetadataStatus)
                && ObjectHelper.equal(screenId, rhs.screenId)
                && ObjectHelper.equal(targetingAttributes, rhs.targetingAttributes);
    }

    /**
     * The ad source type
     * @return
     * The adSource value set.
     */
    public String getAdSource() {
        return adSource;
    }

    /**
     * The customer information
     * @return
     * The customerMetadata value set.
     */
    public CustomerMetadata getCustomerMetadata() {
        return customerMetadata;
    }

    /**
     * The additional extension data
     * @return
     * The ext value set.
     */
    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * The processor id for the ad
     * @return
     * The processorId value set.
     */
    public String getProcessorId() {
        return processorId;
    }

    /**
     * The refresh contexts
     * @return
     * The refreshContexts value set.
     */
    public List<String> getRefreshContexts() {
        return refreshContexts;
    }

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     * @return
     * The reportingMetadataStatus value set.
     */
    public String getReportingMetadataStatus() {
        return reportingMetadataStatus;
    }

    /**
     * The screen Id for the ad
     * @return
     * The screenId value set.
     */
    public String getScreenId() {
        return screenId;
    }

    /**
     * The targeting Attributes
     * @return
     * The targetingAttributes value set.
     */
    public List<Attribute> getTargetingAttributes() {
        return targetingAttributes;
    }

    /**
     * The class-name hash goes in first, so another model type holding the same field values
     * hashes differently. Changing the order of the arguments changes every hash value.
     */
    @Override
    public int hashCode() {
        // Every field hashed here must also be compared in equals. Otherwise two requests that
        // equals calls equal could still produce different hashes.
        return ObjectHelper.hash(classNameHashCode, adSource, customerMetadata, ext, processorId, refreshContexts, reportingMetadataStatus, screenId, targetingAttributes);
    }

    /**
     * The ad source type
     * @param adSource
     * value to be set
     */
    public void setAdSource(final String adSource) {
        this.adSource = adSource;
    }

    /**
     * The customer information
     * @param customerMetadata
     * value to be set
     */
    public void setCustomerMetadata(final CustomerMetadata customerMetadata) {
        this.customerMetadata = customerMetadata;
    }

    /**
     * The additional extension data
     * @param ext
     * value to be set
     */
    public void setExt(final Map<String, String> ext) {
        // The map is stored by reference and not copied. If the caller edits it later, this
        // request's equals and hashCode results change, which matters while the request is held in
        // a hash-based collection.
        this.ext = ext;
    }

    /**
     * The processor id for the ad
     * @param processorId
     * value to be set
     */
    public void setProcessorId(final String processorId) {
        this.processorId = processorId;
    }

    /**
     * The refresh contexts
     * @param refreshContexts
     * value to be set
     */
    public void setRefreshContexts(final List<String> refreshContexts) {
        this.refreshContexts = refreshContexts;
    }

    /**
     * For clients that need to selectively anonymize customer data, this is a signal to the
     * server to indicate that Advertising data is allowed to be returned
     * @param reportingMetadataStatus
     * value to be set
     */
    public void setReportingMetadataStatus(final String reportingMetadataStatus) {
        // This is a plain String. Nothing here checks it against the ReportingMetadataStatus
        // constants.
        this.reportingMetadataStatus = reportingMetadataStatus;
    }

    /**
     * The screen Id for the ad
     * @param screenId
     * value to be set
     */
    public void setScreenId(final String screenId) {
        this.screenId = screenId;
    }

    /**
     * The targeting Attributes
     * @param targetingAttributes
     * value to be set
     */
    public void setTargetingAttributes(final List<Attribute> targetingAttributes) {
        this.targetingAttributes = targetingAttributes;
    }
}
