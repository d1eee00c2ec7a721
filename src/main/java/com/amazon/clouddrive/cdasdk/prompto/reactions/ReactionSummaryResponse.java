/*
 * Holds one item's reaction totals and the caller's own reaction, read by Jackson from the JSON
 * keys in the annotations; Lombok supplies accessors and equality.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Data;

/**
 * 
 * PromptoAPI: ReactionSummaryResponse
 * 
 */
@Data
public class ReactionSummaryResponse {
    @JsonProperty("count")
    private Integer count;
    @JsonProperty("isLikedByCaller")
    private Boolean isLikedByCaller;
    @JsonProperty("likeCount")
    private Integer likeCount;
    @JsonProperty("commentCount")
    private Integer commentCount;
    /**
     * String keys mapped to totals; like the boxed fields, it stays null when the JSON omits it.
     */
    @JsonProperty("counts")
    private Map<String, Integer> counts;
    @JsonProperty("callerReaction")
    private String callerReaction;
}
