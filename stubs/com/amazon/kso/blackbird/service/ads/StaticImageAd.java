// Stand-in for the Blackbird client library's static image ad (JSON type "LauncherAd", and the
// default for an unknown type): a BlackbirdAd with an image, its accessibility text and the intent
// a click launches.
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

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
public class StaticImageAd extends BlackbirdAd {
    protected static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";
    protected static final String PROP_IMAGE_URL = "imageUrl";
    protected static final String PROP_INTENT_URL = "intentUrl";

    private final String accessibilityText;
    private final String imageUrl;
    private final String intentUrl;

    @JsonCreator
    public StaticImageAd(@JsonProperty(PROP_PLACEMENT_NAME) String placementName,
            @JsonProperty(PROP_AD_ROLE) AdRole adRole,
            @JsonProperty(PROP_TTL_MINUTES) long ttlMinutes,
            @JsonProperty(PROP_EXP_TIME) long expTime,
            @JsonProperty(PROP_ACCESSIBILITY_TEXT) String accessibilityText,
            @JsonProperty(PROP_IMAGE_URL) String imageUrl,
            @JsonProperty(PROP_INTENT_URL) String intentUrl,
            @JsonProperty(PROP_AD_ID) String adId,
            @JsonProperty(PROP_AD_VERSION) String adVersion,
            @JsonProperty(PROP_CREATIVE_ID) String creativeId,
            @JsonProperty(PROP_CLICK_TRACKING_URL) String clickTrackingUrl,
            @JsonProperty(PROP_IMPRESSION_URL) String impressionUrl,
            @JsonProperty(PROP_ADDITIONAL_AVIARY_METADATA_STRING) String additionalAviaryMetadataJsonString,
            @JsonProperty(PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING) String additionalBlackbirdMetadataJsonString) {
        super(placementName, adRole, ttlMinutes, expTime, adId, adVersion, creativeId, clickTrackingUrl,
                impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.accessibilityText = accessibilityText;
        this.imageUrl = imageUrl;
        this.intentUrl = intentUrl;
    }
}
