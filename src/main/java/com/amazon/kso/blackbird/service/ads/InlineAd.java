/*
 * A concrete inline ad that carries custom mini details and a header on top of the static-image ad
 * fields. Jackson builds it through the annotated constructor, which passes the shared values to
 * StaticImageAd. TileAd extends this class and reuses its property constants and constructor.
 * Lombok generates getters only, because both added fields are final, plus equality and text
 * output that include the parent's fields.
 */
package com.amazon.kso.blackbird.service.ads;

import androidx.annotation.Keep;

import com.amazon.kso.blackbird.service.ads.miniDetails.CustomAdMiniDetails;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Aviary's Inline Ad entity.
 *
 * */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class InlineAd extends StaticImageAd {
    /**
     * These constants are protected so that TileAd can bind the same JSON keys without declaring
     * them again.
     */
    protected static final String PROP_MINI_DETAILS = "miniDetails";
    protected static final String PROP_HEADER = "header";

    /**
     * This field is typed as CustomAdMiniDetails, while EpgAd stores AdMiniDetails under the same
     * miniDetails key, so the two ad types read that key into different types.
     */
    private final CustomAdMiniDetails miniDetails;
    private final String header;

    @JsonCreator
    public InlineAd(@JsonProperty("placementName") String placementName,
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
            @JsonProperty(PROP_MINI_DETAILS) CustomAdMiniDetails miniDetails,
            @JsonProperty(PROP_HEADER) String header) {
        // The shared values reach the parent first; a JSON object without header or miniDetails
        // leaves that field null under Jackson's defaults.
        super(placementName, adRole, ttlMinutes, expTime, accessibilityText, imageUrl, intentUrl, adId, adVersion, creativeId,
                clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString, additionalBlackbirdMetadataJsonString);
        this.miniDetails = miniDetails;
        this.header = header;
    }

    /**
     * Returns true for every inline ad, but TileAd overrides this and returns false, so callers
     * cannot rely on the result from the InlineAd type alone.
     */
    @Override
    public boolean isCreativeVariantEnabled() {
        return true;
    }
}
