/*
 * A concrete rotator ad that adds a video URL and a logo URL to the static-image ad fields.
 * Jackson builds it through the annotated constructor, which forwards the shared values to
 * StaticImageAd. Lombok generates getters, a setter for the logo URL only, and equality that also
 * checks the parent's fields.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Featured rotator Ad
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class FeaturedRotatorAd extends StaticImageAd {
    protected static final String PROP_VIDEO_URL = "videoUrl";
    protected static final String PROP_LOGO_URL = "logoUrl";

    private final String videoUrl;
    private String logoUrl;

    /**
     * For direct Java callers, the video and logo arguments come between intentUrl and adId,
     * unlike in the other ad types; Jackson binds by name, so key order in the JSON does not
     * matter, and a missing key leaves the matching field null.
     */
    @JsonCreator
    public FeaturedRotatorAd(@JsonProperty("placementName") String placementName,
            @JsonProperty("adRole") AdRole adRole,
            @JsonProperty("ttlMinutes") long ttlMinutes,
            @JsonProperty("expTime") long expTime,
            @JsonProperty("accessibilityText") String accessibilityText,
            @JsonProperty("imageUrl") String imageUrl,
            @JsonProperty("intentUrl") String intentUrl,
            @JsonProperty(PROP_VIDEO_URL) String videoUrl,
            @JsonProperty(PROP_LOGO_URL) String logoUrl,
            @JsonProperty("adId") String adId,
            @JsonProperty("adVersion") String adVersion,
            @JsonProperty("creativeId") String creativeId,
            @JsonProperty("clickTrackingUrl") String clickTrackingUrl,
            @JsonProperty("impressionUrl") String impressionUrl,
            @JsonProperty("additionalAviaryMetadataJsonString") String additionalAviaryMetadataJsonString,
            @JsonProperty("additionalBlackbirdMetadataJsonString")
            String additionalBlackbirdMetadataJsonString) {
        super(placementName, adRole, ttlMinutes, expTime, accessibilityText, imageUrl, intentUrl, adId, adVersion,
                creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString);
        this.videoUrl = videoUrl;
        this.logoUrl = logoUrl;
    }

    /**
     * Returns true for every rotator ad, whatever its field values, so creative variants are
     * always reported as enabled for this type.
     */
    @Override
    public boolean isCreativeVariantEnabled() {
        return true;
    }

}
