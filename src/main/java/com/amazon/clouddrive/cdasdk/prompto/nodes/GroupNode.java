package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.amazon.clouddrive.cdasdk.prompto.reactions.ReactionSummaryResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * One entry in a group listing: the node, its reaction summary and when it was added.
 */
@Data
public class GroupNode {

    /**
     * Node information.
     */
    @JsonProperty("node")
    private NodeInfo node;

    /**
     * Node reaction information.
     */
    @JsonProperty("reactionSummary")
    private ReactionSummaryResponse reactionSummary;

    /**
     * Collection ids associated with this node within the group.
     */
    @JsonProperty("collectionIds")
    private List<String> collectionIds;

    /**
     * Date when the node was added to the group.
     */
    @JsonProperty("addedDate")
    private String addedDate;
}
