// Stand-in for the Blackbird client library's screensaver ad (JSON type "ScreensaverAd"): a static
// image ad with the content title and provider, call to action, trailer and voice hint that a
// sponsored screensaver slide shows.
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
public class ScreensaverAd extends StaticImageAd {
    private static final String PROP_CALL_TO_ACTION = "callToAction";
    private static final String PROP_CONTENT_PROVIDER_IMAGE_URL = "contentProviderImageUrl";
    private static final String PROP_CONTENT_TITLE_STYLED_TEXT = "contentTitleStyledText";
    private static final String PROP_CONTENT_TITLE_IMAGE_URL = "contentTitleImageUrl";
    private static final String PROP_CONTENT_PROVIDER_STYLED_TEXT = "contentProviderStyledText";
    private static final String PROP_TRAILER_URL = "trailerUrl";
    private static final String PROP_ALEXA_HINT_PHRASE = "alexaHintPhrase";

    private final String callToAction;
    private final String contentProviderImageUrl;
    private final String contentTitleStyledText;
    private final String contentTitleImageUrl;
    private final String contentProviderStyledText;
    private final String trailerUrl;
    private final String alexaHintPhrase;

    @JsonCreator
    public ScreensaverAd(@JsonProperty(PROP_PLACEMENT_NAME) String placementName,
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
            @JsonProperty(PROP_CALL_TO_ACTION) String callToAction,
            @JsonProperty(PROP_CONTENT_PROVIDER_IMAGE_URL) String contentProviderImageUrl,
            @JsonProperty(PROP_CONTENT_TITLE_STYLED_TEXT) String contentTitleStyledText,
            @JsonProperty(PROP_CONTENT_TITLE_IMAGE_URL) String contentTitleImageUrl,
            @JsonProperty(PROP_CONTENT_PROVIDER_STYLED_TEXT) String contentProviderStyledText,
            @JsonProperty(PROP_TRAILER_URL) String trailerUrl,
            @JsonProperty(PROP_ALEXA_HINT_PHRASE) String alexaHintPhrase,
            @JsonProperty(PROP_ADDITIONAL_AVIARY_METADATA_STRING) String additionalAviaryMetadataJsonString,
            @JsonProperty(PROP_ADDITIONAL_BLACKBIRD_METADATA_STRING) String additionalBlackbirdMetadataJsonString) {
        super(placementName, adRole, ttlMinutes, expTime, accessibilityText, imageUrl, intentUrl, adId, adVersion,
                creativeId, clickTrackingUrl, impressionUrl, additionalAviaryMetadataJsonString,
                additionalBlackbirdMetadataJsonString);
        this.callToAction = callToAction;
        this.contentProviderImageUrl = contentProviderImageUrl;
        this.contentTitleStyledText = contentTitleStyledText;
        this.contentTitleImageUrl = contentTitleImageUrl;
        this.contentProviderStyledText = contentProviderStyledText;
        this.trailerUrl = trailerUrl;
        this.alexaHintPhrase = alexaHintPhrase;
    }

    /** The intent a click on the slide launches. */
    public String getClickIntentUrl() {
        return getIntentUrl();
    }
}
