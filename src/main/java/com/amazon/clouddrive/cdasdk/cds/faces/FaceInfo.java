/*
 * Jackson-mapped face record with a bounding box, a list of feature points, a confidence value and
 * a list of candidate matches.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class FaceInfo {

    @JsonProperty("boundingBox")
    private BoundingBoxInfo boundingBox;

    @JsonProperty("features")
    private List<FeatureInfo> features;

    /**
     * This is a boxed Double, so it stays null when the JSON has no confidence key.
     */
    @JsonProperty("confidence")
    private Double confidence;

    @JsonProperty("matches")
    private List<MatchInfo> matches;
}
