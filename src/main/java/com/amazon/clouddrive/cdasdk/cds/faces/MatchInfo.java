/*
 * Jackson-mapped match entry holding a tag, its score and an id; each stays null when the JSON
 * omits it.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class MatchInfo {

    @JsonProperty("tag")
    private String tag;

    @JsonProperty("score")
    private Double score;

    @JsonProperty("id")
    private String id;
}
