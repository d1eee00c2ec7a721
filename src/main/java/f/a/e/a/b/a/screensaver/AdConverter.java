/*
 * Converts ads between the two external ad shapes and the single ScreensaverUnifiedAd used inside
 * the screensaver. Blackbird ScreensaverAd and ranker UnifiedAd each map into
 * ScreensaverUnifiedAd, tagged by a final string naming their origin. toScreensaverAd maps the
 * internal form back into a ScreensaverAd. Every mapping passes arguments by position, so each
 * list must follow the target constructor's parameter order.
 */
package f.a.e.a.b.a.screensaver;

import com.amazon.adssetuservice.FireTVPresentationData;
import com.amazon.adssetuservice.UnifiedAd;
import com.amazon.kso.blackbird.service.ads.ScreensaverAd;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import ads.screensaver.session.ScreensaverUnifiedAd;

import lombok.NonNull;

public final class AdConverter {

    /**
     * Converter for blackbird ad to the domain internal representation of ad
     */
    public @NonNull static ScreensaverUnifiedAd fromScreensaverAd(@NonNull final ScreensaverAd screensaverAd) {

        // Copies each getter straight across and tags the result with "blackbirdAd". The
        // additional metadata JSON string goes into the same slot that fromUnifiedAd fills with
        // serialized reporting info.
        return
                new ScreensaverUnifiedAd(
                        screensaverAd.getAccessibilityText(),
                        screensaverAd.getImageUrl(),
                        screensaverAd.getClickIntentUrl(),
                        screensaverAd.getContentProviderStyledText(),
                        screensaverAd.getContentProviderImageUrl(),
                        screensaverAd.getContentTitleStyledText(),
                        screensaverAd.getContentTitleImageUrl(),
                        screensaverAd.getCallToAction(),
                        screensaverAd.getAlexaHintPhrase(),
                        screensaverAd.getTrailerUrl(),
                        screensaverAd.getAdditionalAviaryMetadataJsonString(),
                        screensaverAd.getPlacementName(),
                        screensaverAd.getTtlMinutes(),
                        screensaverAd.getAdId(),
                        screensaverAd.getCreativeId(),
                        screensaverAd.getClickTrackingUrl(),
                        screensaverAd.getImpressionUrl(),
                        "blackbirdAd"
                );
    }

    /**
     * Converter for Ranker based Unified Ad to the domain internal representation of ad
     */
    public @NonNull static ScreensaverUnifiedAd fromUnifiedAd(@NonNull final UnifiedAd unifiedAd) {
        // Starts as an empty string so the metadata argument always has a value; it only changes
        // when Jackson serialization succeeds.
        String reportingMetadata = "";
        try {
            // Serializes the whole metric reporting info object to JSON, using a new ObjectMapper
            // on every call.
            reportingMetadata = new ObjectMapper().writeValueAsString(unifiedAd.getMetricReportingInfo());
        } catch (JsonProcessingException e) {
            // Keeps the empty string when serialization fails
        }

        // Casts the presentation data to FireTVPresentationData for each of the ten display
        // fields, so any other presentation type throws ClassCastException. Placement name and
        // creative id are read by key from the reporting info map and the bid attribute map and
        // cast to String. The result is tagged "rankerAd".
        return
                new ScreensaverUnifiedAd(
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getAccessibilityText(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getImageUrl(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getIntentUrl(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getContentProviderStyledText(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getContentProviderImageUrl(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getContentTitleStyledText(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getContentTitleImageUrl(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getCallToAction(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getAlexaHintPhrase(),
                        ((FireTVPresentationData) unifiedAd.getPresentationData()).getTrailerURL(),
                        reportingMetadata,
                        (String) unifiedAd.getMetricReportingInfo().getMetricReportingInfoMap().get("placementName"),
                        unifiedAd.getTtlInMinutes(),
                        unifiedAd.getAdId(),
                        (String) unifiedAd.getMetricReportingInfo().getBidAttributes().get("creativeId"),
                        unifiedAd.getMetricReportingInfo().getReportingUrls().getClickTrackingUrl(),
                        unifiedAd.getMetricReportingInfo().getReportingUrls().getImpressionUrl(),
                        "rankerAd"
                );
    }

    /**
     * Converter  domain internal representation of ad to the blackbird ad
     */
    public @NonNull
    static ScreensaverAd toScreensaverAd(@NonNull final ScreensaverUnifiedAd screensaverUnifiedAd) {
        // Rebuilds a blackbird ad in that constructor's own argument order, which differs from the
        // ScreensaverUnifiedAd order. The second argument is null, the fourth is 0, and the ninth
        // and last are empty strings, all as constants rather than values from the internal ad.
        // The origin tag is not carried back. Reporting metadata passes through unchanged, so an
        // ad from fromUnifiedAd returns with its serialized reporting info in that slot.
        return
                new ScreensaverAd(
                        screensaverUnifiedAd.getPlacementName(),
                        null,
                        screensaverUnifiedAd.getTtlMinutes(),
                        0,
                        screensaverUnifiedAd.getAccessibilityText(),
                        screensaverUnifiedAd.getImageUrl(),
                        screensaverUnifiedAd.getClickIntentUrl(),
                        screensaverUnifiedAd.getAdId(),
                        "",
                        screensaverUnifiedAd.getCreativeId(),
                        screensaverUnifiedAd.getClickTrackingUrl(),
                        screensaverUnifiedAd.getImpressionUrl(),
                        screensaverUnifiedAd.getCallToAction(),
                        screensaverUnifiedAd.getContentProviderImageUrl(),
                        screensaverUnifiedAd.getContentTitleStyledText(),
                        screensaverUnifiedAd.getContentTitleImageUrl(),
                        screensaverUnifiedAd.getContentProviderStyledText(),
                        screensaverUnifiedAd.getTrailerUrl(),
                        screensaverUnifiedAd.getAlexaHintPhrase(),
                        screensaverUnifiedAd.getReportingMetadata(),
                        ""
                );
    }
}
