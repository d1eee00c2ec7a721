/*
 * Jackson-mapped video narrative: an artifact node id, an ordered slide list, and soundtrack and
 * theme strings.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class VideoNarrative {
    @JsonProperty("artifactNodeId")
    private String artifactNodeId;

    @JsonProperty("slideList")
    private List<Slide> slideList;

    @JsonProperty("soundtrack")
    private String soundtrack;

    @JsonProperty("theme")
    private String theme;
}
