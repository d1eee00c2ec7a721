package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Coordinate point-wise area on an image/video, measured from the top-left
 * corner of the resource.
 */
@lombok.Data
public class FocalBox {

    /**
     * The x-coordinate of the top-left corner of the focal area.
     */
    @JsonProperty("left")
    private Double left;

    /**
     * The y-coordinate of the top-left corner of the focal area.
     */
    @JsonProperty("top")
    private Double top;

    /**
     * The width of the focal area.
     */
    @JsonProperty("width")
    private Double width;

    /**
     * The height of the focal area.
     */
    @JsonProperty("height")
    private Double height;
}
