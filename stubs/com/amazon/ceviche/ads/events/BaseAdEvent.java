// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): what every ad event tells
// about the ad it concerns.
package com.amazon.ceviche.ads.events;

public abstract class BaseAdEvent {
    private final String adClass;
    private final String placement;
    private final String adId;
    private final String creativeId;
    private final String reportingMetadata;

    protected BaseAdEvent(String adClass, String placement, String adId, String creativeId,
            String reportingMetadata) {
        this.adClass = adClass;
        this.placement = placement;
        this.adId = adId;
        this.creativeId = creativeId;
        this.reportingMetadata = reportingMetadata;
    }

    public String getAdClass() {
        return adClass;
    }

    public String getPlacement() {
        return placement;
    }

    public String getAdId() {
        return adId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public String getReportingMetadata() {
        return reportingMetadata;
    }
}
