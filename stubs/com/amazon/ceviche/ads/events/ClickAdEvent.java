// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): an ad was clicked.
package com.amazon.ceviche.ads.events;

public class ClickAdEvent extends BaseAdEvent {
    public ClickAdEvent(String adClass, String placement, String adId, String creativeId,
            String reportingMetadata) {
        super(adClass, placement, adId, creativeId, reportingMetadata);
    }
}
