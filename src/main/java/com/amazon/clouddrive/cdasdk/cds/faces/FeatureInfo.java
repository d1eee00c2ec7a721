/*
 * Jackson-mapped point feature with x and y positions and a type string; any value missing from
 * the JSON stays null.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class FeatureInfo {

    @JsonProperty("xPosition")
    private Double xPosition;

    @JsonProperty("yPosition")
    private Double yPosition;

    @JsonProperty("type")
    private String type;
}
