/*
 * Jackson-mapped description of how a slide moves: a style string, a duration and optional
 * effects.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Animation {
    @JsonProperty("style")
    private String style;
    @JsonProperty("duration")
    private Integer duration;
    @JsonProperty("effects")
    private Effects effects;

}
