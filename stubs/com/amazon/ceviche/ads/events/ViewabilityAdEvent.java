// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): an ad met a viewability
// standard (vendor), covering the screen share for the time given.
package com.amazon.ceviche.ads.events;

public class ViewabilityAdEvent extends BaseAdEvent {
    private final String vendor;
    private final int coverage;
    private final long durationMs;

    public ViewabilityAdEvent(String adClass, String placement, String adId, String creativeId,
            String reportingMetadata, String vendor, int coverage, long durationMs) {
        super(adClass, placement, adId, creativeId, reportingMetadata);
        this.vendor = vendor;
        this.coverage = coverage;
        this.durationMs = durationMs;
    }

    public String getVendor() {
        return vendor;
    }

    public int getCoverage() {
        return coverage;
    }

    public long getDurationMs() {
        return durationMs;
    }
}
