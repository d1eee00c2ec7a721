/*
 * Carries three URL strings plus a string-to-string map of extra entries as a settable bean.
 * equals and hashCode both cover exactly these four fields, which keeps the two methods consistent
 * when instances are used as keys or set members.
 */
package com.amazon.adssetuservice;

import framework.model.core.common.Model;
import framework.model.core.common.ScreensaverConfig;
import framework.model.core.common.ObjectHelper;

import java.util.Map;

public class ReportingUrls implements ScreensaverConfig, Model {
    private static final int classNameHashCode;

    private String clickTrackingUrl;

    private String impressionUrl;

    private String instrPixelUrl;

    private Map<String, String> reportingUrlsExt;

    /**
     * Fields are compared in declaration order and the && chain stops at the first mismatch; a
     * null argument fails the instanceof test and yields false, while subclass instances pass it.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof ReportingUrls)) {
            return false;
        }
        final ReportingUrls other = (ReportingUrls) o;
        return ObjectHelper.equal(this.clickTrackingUrl, other.clickTrackingUrl) &&
                ObjectHelper.equal(this.impressionUrl, other.impressionUrl) &&
                ObjectHelper.equal(this.instrPixelUrl, other.instrPixelUrl) &&
                ObjectHelper.equal(this.reportingUrlsExt, other.reportingUrlsExt);
    }
    
    public String getClickTrackingUrl() {
        return clickTrackingUrl;
    }
    
    public String getImpressionUrl() {
        return impressionUrl;
    }
    
    public String getInstrPixelUrl() {
        return instrPixelUrl;
    }
    
    public Map<String, String> getReportingUrlsExt() {
        return reportingUrlsExt;
    }
    
    @Override
    public int hashCode() {
        // The class seed goes in first, then the four fields in the same order as in equals.
        return ObjectHelper.hash(classNameHashCode, this.clickTrackingUrl, this.impressionUrl, this.instrPixelUrl, this.reportingUrlsExt);
    }
    
    public void setClickTrackingUrl(String clickTrackingUrl) {
        this.clickTrackingUrl = clickTrackingUrl;
    }
    
    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }
    
    public void setInstrPixelUrl(String instrPixelUrl) {
        this.instrPixelUrl = instrPixelUrl;
    }
    
    /**
     * The map is kept by reference, so entries added to it after this call alter both equality and
     * hash.
     */
    public void setReportingUrlsExt(Map<String, String> reportingUrlsExt) {
        this.reportingUrlsExt = reportingUrlsExt;
    }

    static {
        classNameHashCode = ObjectHelper.hash("com.amazon.adssetuservice.ReportingUrls");
    }
}
