/*
 * Jackson-mapped zoom amounts and pan start and end points for an animation; each field is a
 * nullable wrapper, so an absent key stays null.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Effects {

    @JsonProperty("zoomIn")
    private Integer zoomIn;

    @JsonProperty("zoomOut")
    private Integer zoomOut;

    @JsonProperty("panStartCoordinates")
    private Coordinates panStartCoordinates;

    @JsonProperty("panEndCoordinates")
    private Coordinates panEndCoordinates;

}
