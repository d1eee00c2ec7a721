/*
 * Wrapper that holds bulk reaction summaries for groups, read from the JSON property
 * reactionSummaries.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.prompto.reactions.BulkGetReactionSummariesResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class GroupsData {
    /**
     * Reactions Data
     */
    @JsonProperty("reactionSummaries")
    private BulkGetReactionSummariesResponse reactionSummaries;
}
