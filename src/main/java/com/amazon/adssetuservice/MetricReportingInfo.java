package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ObjectHelper;
import framework.model.core.common.ScreensaverConfig;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Holds various meta data attributes related to metric reporting
 */
  
public class MetricReportingInfo implements ScreensaverConfig, Model {
    /**
     * Hashcode of the fully qualified class name.
     */
    private static final int classNameHashCode = ObjectHelper.hash(new Object[]{"com.amazon.adssetuservice.MetricReportingInfo"});


    private Map<String, String> bidAttributes;

    private Map<String, String> metricReportingInfoMap;

    /**
     * ReportingUrls object which contains reporting urls for impression
     */
    private ReportingUrls reportingUrls;

    /**
     * This is a list of maps. Equality needs the same number of entries, in the same order, with
     * matching key/value pairs in each map.
     */
    private List<Map<String, String>> threePProviders;

    /**
     * UUID for metric reporting
     */
    private String uUID;



    /**
     * All five fields must match, including both maps and the provider list.
     */
    @Override
    public boolean equals(final Object obj) {
        if (!(obj instanceof MetricReportingInfo)) { return false; }

        final MetricReportingInfo rhs = (MetricReportingInfo) obj;

        // Each map compares by its entries regardless of entry order. The provider list compares
        // in order.
        return ObjectHelper.equal(bidAttributes, rhs.bidAttributes)
                && ObjectHelper.equal(metricReportingInfoMap, rhs.metricReportingInfoMap)
                && ObjectHelper.equal(reportingUrls, rhs.reportingUrls)
                && ObjectHelper.equal(threePProviders, rhs.threePProviders)
                && ObjectHelper.equal(uUID, rhs.uUID);
    }

    public Map<String, String> getBidAttributes() {
        return bidAttributes;
    }

    public Map<String, String> getMetricReportingInfoMap() {
        return metricReportingInfoMap;
    }

    /**
     * ReportingUrls object which contains reporting urls for impression
     * @return
     * The reportingUrls value set.
     */
    public ReportingUrls getReportingUrls() {
        return reportingUrls;
    }

    public List<Map<String, String>> getThreePProviders() {
        return threePProviders;
    }

    /**
     * UUID for metric reporting
     * @return
     * The uUID value set.
     */
    public String getUUID() {
        return uUID;
    }

    @Override
    public int hashCode() {
        // Any field hashed here must also be compared in equals, or equal objects could hash
        // differently.
        return ObjectHelper.hash(classNameHashCode, bidAttributes, metricReportingInfoMap, reportingUrls, threePProviders, uUID);
    }

    public void setBidAttributes(final Map<String, String> bidAttributes) {
        // The map is kept by reference. Later edits by the caller show up in equality and hash.
        this.bidAttributes = bidAttributes;
    }

    public void setMetricReportingInfoMap(final Map<String, String> metricReportingInfoMap) {
        this.metricReportingInfoMap = metricReportingInfoMap;
    }

    /**
     * ReportingUrls object which contains reporting urls for impression
     * @param reportingUrls
     * value to be set
     */
    public void setReportingUrls(final ReportingUrls reportingUrls) {
        this.reportingUrls = reportingUrls;
    }

    public void setThreePProviders(final List<Map<String, String>> threePProviders) {
        // The outer list and each inner map are kept by reference.
        this.threePProviders = threePProviders;
    }

    /**
     * UUID for metric reporting
     * @param uUID
     * value to be set
     */
    public void setUUID(final String uUID) {
        // The value is stored as given. No format check is made here.
        this.uUID = uUID;
    }
}
