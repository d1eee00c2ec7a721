/*
 * Holds one page of stories as mapped by Jackson, with a token for the next page, an optional
 * total count and filter options grouped by StoryFilterKey.
 */
package com.amazon.clouddrive.cdasdk.suli.stories;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;

@Data
public class ListStoriesResponse {

    @JsonProperty("stories")
    private List<Story> stories;

    @JsonProperty("nextToken")
    private String nextToken;

    @JsonProperty("totalCount")
    private Long totalCount;

    @JsonProperty("filters")
    private Map<StoryFilterKey, List<StoryFilter>> filters;

}
