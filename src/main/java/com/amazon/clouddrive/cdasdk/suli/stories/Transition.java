/*
 * Jackson-mapped transition with a style string and an integer duration.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class Transition {
    @JsonProperty("style")
    private String style;

    @JsonProperty("duration")
    private Integer duration;
}
