/*
 * Face bounding box from JSON; @JsonProperty maps the capitalized corner keys onto lower-case
 * fields, and absent keys stay null.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class BoundingBoxInfo {
    @JsonProperty("height")
    private Double height;
    @JsonProperty("width")
    private Double width;
    @JsonProperty("TopLeftCoordX")
    private Double topLeftCoordX;
    @JsonProperty("TopLeftCoordY")
    private Double topLeftCoordY;
}
