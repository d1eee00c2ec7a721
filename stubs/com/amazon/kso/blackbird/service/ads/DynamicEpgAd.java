// Stand-in for the Blackbird client library's a dynamic program-guide ad (JSON type "DynamicEpgAd").
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.AdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class DynamicEpgAd extends EpgAd {
    @JsonCreator
    public DynamicEpgAd(@JsonProperty("placementName") String placementName,
            @JsonProperty("adRole") AdRole adRole,
            @JsonProperty("ttlMinutes") long ttlMinutes,
            @JsonProperty("expTime") long expTime,
            @JsonProperty("accessibilityText") String accessibilityText,
            @JsonProperty("imageUrl") String imageUrl,
            @JsonProperty("intentUrl") String intentUrl,
            @JsonProperty("adId") String adId,
            @JsonProperty("adVersion") String adVersion,
            @JsonProperty("creativeId") String creativeId,
            @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
            @JsonProperty("impressionUrl") String impressionUrl,
            @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
            @JsonProperty("additionalBlackbirdMetadataJsonString") String additionalBlackbirdMetadataJsonString,
            @JsonProperty(PROP_POSITION) int position,
            @JsonProperty(PROP_EPG_EVENT_TRACKING_URL) String epgEventTrackingUrl,
            @JsonProperty(PROP_MINI_DETAILS) AdMiniDetails miniDetails) {
        super(placementName, adRole, ttlMinutes, expTime, accessibilityText, imageUrl, intentUrl, adId, adVersion,
                creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString, position, epgEventTrackingUrl, miniDetails);
    }
}
