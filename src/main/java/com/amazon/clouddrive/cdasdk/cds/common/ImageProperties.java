package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * Pixel size of an image; either may be null when unknown.
 */
@Data
public class ImageProperties {
    @JsonProperty("width")
    private Integer width;
    @JsonProperty("height")
    private Integer height;
}
