/*
 * Jackson-mapped pair of a filter name and its localized display text.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class StoryFilter {
    @JsonProperty("name")
    private String name;

    @JsonProperty("localizedText")
    private String localizedText;
}
