/*
 * Jackson model of nested content totals for a group event, one count each for videos, events,
 * photos, albums and reactions.
 */
package com.amazon.clouddrive.cdasdk.prompto.contentAggregations;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class ContentAggregationsResponse {
    /**
     * Counts are boxed Long, so a key missing from the JSON leaves null, not zero.
     */
    @JsonProperty("videoCount")
    private Long videoCount;

    @JsonProperty("eventCount")
    private Long eventCount;

    @JsonProperty("photoCount")
    private Long photoCount;

    @JsonProperty("albumCount")
    private Long albumCount;

    @JsonProperty("reactionCount")
    private Long reactionCount;
}
