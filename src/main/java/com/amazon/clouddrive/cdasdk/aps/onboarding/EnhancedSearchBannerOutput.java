/*
 * Enhanced-search banner settings, deserialized by Jackson from the FTUE response.
 */
package com.amazon.clouddrive.cdasdk.aps.onboarding;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class EnhancedSearchBannerOutput {

    /**
     * The JSON key learnMoreUrl maps to the field Url, so Lombok names the accessors getUrl and
     * setUrl.
     */
    @JsonProperty("learnMoreUrl")
    private String Url;
    @JsonProperty("defaultToggleState")
    private Boolean defaultToggleState;
    @JsonProperty("minPhotosUploaded")
    private Integer minPhotosUploaded;
}
