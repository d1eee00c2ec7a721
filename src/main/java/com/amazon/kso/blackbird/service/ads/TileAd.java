/*
 * An inline ad variant for tiles that adds an adult flag, a star rating, a review count, a tile
 * position and a default-ad flag. Jackson passes all the inline fields plus these five to the
 * constructor, which forwards the first sixteen to InlineAd and stores the rest. Unlike its
 * parent, it reports creative variants as disabled. Lombok equality covers these fields and,
 * through callSuper, the inline and static-image fields as well.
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
 * Tile Ads.
 * */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class TileAd extends InlineAd {

    /**
     * Unlike the parent's constants, these are private and used only here; the header and
     * mini-details keys come from InlineAd.
     */
    private static final String PROP_IS_ADULT = "isAdult";
    private static final String PROP_STARS = "stars";
    private static final String PROP_REVIEW_COUNT = "reviewCount";
    private static final String PROP_TILE_POSITION = "tilePosition";
    private static final String PROP_IS_DEFAULT_AD = "isDefaultAd";

    /**
     * Lombok names the getter for a boolean field called isAdult isAdult(), and from that name
     * Jackson would infer the key adult; annotating the field keeps the key as isAdult, and
     * isDefaultAd below is handled the same way.
     */
    @JsonProperty(PROP_IS_ADULT)
    private final boolean isAdult;
    /**
     * If the stars, reviewCount or tilePosition key is missing, Jackson's defaults give 0, so a
     * tile without ratings reads as 0.0 stars from 0 reviews.
     */
    private final float stars;
    private final int reviewCount;
    private final int tilePosition;
    @JsonProperty(PROP_IS_DEFAULT_AD)
    private final boolean isDefaultAd;

    /**
     * Jackson fills all twenty-one parameters by key; for example, JSON with isAdult true and
     * stars 4.5 gives isAdult() true and getStars() 4.5f, while unknown keys are ignored.
     */
    @JsonCreator
    public TileAd(@JsonProperty("placementName") String placementName,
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
            @JsonProperty(PROP_HEADER) String header,
            @JsonProperty(PROP_IS_ADULT) boolean isAdult,
            @JsonProperty(PROP_STARS) float stars,
            @JsonProperty(PROP_REVIEW_COUNT) int reviewCount,
            @JsonProperty(PROP_TILE_POSITION) int tilePosition,
            @JsonProperty(PROP_IS_DEFAULT_AD) boolean isDefaultAd) {
        // InlineAd's constructor in turn calls StaticImageAd's, so the shared values and the
        // inline fields are set before the tile fields are assigned.
        super(placementName, adRole, ttlMinutes, expTime, accessibilityText, imageUrl, intentUrl, adId, adVersion,
                creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString, miniDetails, header);
        this.isAdult = isAdult;
        this.stars = stars;
        this.reviewCount = reviewCount;
        this.tilePosition = tilePosition;
        this.isDefaultAd = isDefaultAd;
    }

    /**
     * @return false.
     */
    @Override
    public boolean isCreativeVariantEnabled() {
        // This override replaces InlineAd's true, so every tile reports creative variants as
        // disabled even though it is an InlineAd.
        return false;
    }
}
