/*
 * Carries a custom ad's headline, description and image link, plus optional video source and
 * stream links, all fixed at construction. A mutable video fade-in delay starts at 1000 ms. The
 * three-argument constructor serves image-only ads and forwards null for both video links to the
 * Jackson constructor, so both paths share one set of assignments.
 */
package com.amazon.kso.blackbird.service.ads.miniDetails;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@JsonIgnoreProperties(ignoreUnknown=true)
@Data
@EqualsAndHashCode(callSuper=true)
@ToString(callSuper=true)
@Keep
public class CustomAdMiniDetails extends AdMiniDetails {

    private static final String PROP_HEADLINE = "headline";
    private static final String PROP_DESCRIPTION = "description";
    private static final String PROP_IMAGE_URL = "imageUrl";
    private static final String PROP_VIDEO_SOURCE_URL = "videoSourceUrl";
    private static final String PROP_VIDEO_STREAM_URL = "videoStreamUrl";
    private static final String PROP_VIDEO_FADE_IN_DELAY_MILLISECOND = "videoFadeInDelayMilliSecond";

    private final String headline;
    private final String description;
    private final String imageUrl;
    private final String videoSourceUrl;
    private final String videoStreamUrl;
    /**
     * This field is not final, so Lombok generates a setter for it. It is not a creator parameter,
     * so it keeps its 1000 ms start value unless that setter is called later, which Jackson does
     * when the JSON holds the matching key.
     */
    private long videoFadeInDelayMilliSecond;

    public CustomAdMiniDetails(String headline, String description, String imageUrl) {
        this(headline, description, imageUrl, null, null);
    }

    @JsonCreator
    public CustomAdMiniDetails(@JsonProperty(PROP_HEADLINE) String headline,
            @JsonProperty(PROP_DESCRIPTION) String description,
            @JsonProperty(PROP_IMAGE_URL) String imageUrl,
            @JsonProperty(PROP_VIDEO_SOURCE_URL) String videoSourceUrl,
            @JsonProperty(PROP_VIDEO_STREAM_URL) String videoSteamUrl
    ) {
        // This runs on both construction paths, so an image-only ad built with three arguments
        // also starts with a delay of 1000.
        this.videoFadeInDelayMilliSecond = 1000;
        this.headline = headline;
        this.description = description;
        this.imageUrl = imageUrl;
        this.videoSourceUrl = videoSourceUrl;
        this.videoStreamUrl = videoSteamUrl;
    }

}
