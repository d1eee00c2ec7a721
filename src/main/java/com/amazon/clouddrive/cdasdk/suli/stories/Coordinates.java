package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * A point on a slide, as fractions of its width and height.
 */
@Data
public class Coordinates {
    @JsonProperty("x")
    private Double x;
    @JsonProperty("y")
    private Double y;
}
