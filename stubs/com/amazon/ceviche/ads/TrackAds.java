// Stand-in for the Ceviche event tracking library (com.amazon.ceviche): tracks ad events through
// Ceviche, each under its event type with the ad's details added to the caller's properties.
package com.amazon.ceviche.ads;

import com.amazon.ceviche.Ceviche;
import com.amazon.ceviche.EventProps;
import com.amazon.ceviche.ads.events.BaseAdEvent;
import com.amazon.ceviche.ads.events.ClickAdEvent;
import com.amazon.ceviche.ads.events.ImpressionAdEvent;
import com.amazon.ceviche.ads.events.ViewabilityAdEvent;

public class TrackAds {
    private final Ceviche ceviche;

    private TrackAds(Ceviche ceviche) {
        this.ceviche = ceviche;
    }

    public static TrackAds with(Ceviche ceviche) {
        return new TrackAds(ceviche);
    }

    public void trackImpressionAdEvent(ImpressionAdEvent event, EventProps props) {
        track("AdImpression", event, props);
    }

    public void trackClickAdEvent(ClickAdEvent event, EventProps props) {
        track("AdClick", event, props);
    }

    public void trackViewabilityAdEvent(ViewabilityAdEvent event, EventProps props) {
        EventProps withAd = adProps(event, props);
        withAd.put("vendor", event.getVendor());
        withAd.put("coverage", Integer.toString(event.getCoverage()));
        withAd.put("durationMs", Long.toString(event.getDurationMs()));
        ceviche.track("AdViewability", withAd);
    }

    private void track(String name, BaseAdEvent event, EventProps props) {
        ceviche.track(name, adProps(event, props));
    }

    private static EventProps adProps(BaseAdEvent event, EventProps props) {
        EventProps withAd = props == null ? new EventProps() : props;
        withAd.put("adClass", event.getAdClass());
        withAd.put("placement", event.getPlacement());
        withAd.put("adId", event.getAdId());
        withAd.put("creativeId", event.getCreativeId());
        withAd.put("reportingMetadata", event.getReportingMetadata());
        return withAd;
    }
}
