// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): an ad was shown.
package com.amazon.ceviche.ads.events;

public class ImpressionAdEvent extends BaseAdEvent {
    public ImpressionAdEvent(String adClass, String placement, String adId, String creativeId,
            String reportingMetadata) {
        super(adClass, placement, adId, creativeId, reportingMetadata);
    }
}
