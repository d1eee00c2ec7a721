/*
 * Jackson model of one group event, extending PromptoServiceResponse; callSuper makes the
 * inherited fields count in equals and hashCode. It links the event to its group, the adder's id
 * and embedded public profile, its parent item, reaction topic and summary, display texts, cover
 * nodes and nested content counts.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceResponse;
import com.amazon.clouddrive.cdasdk.prompto.contentAggregations.ContentAggregationsResponse;
import com.amazon.clouddrive.cdasdk.prompto.profiles.PublicProfileResponse;
import com.amazon.clouddrive.cdasdk.prompto.reactions.ReactionSummaryResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GroupEventResponse extends PromptoServiceResponse {
    @JsonProperty("eventId")
    private String eventId;

    @JsonProperty("groupId")
    private String groupId;

    @JsonProperty("addedBy")
    private String addedBy;

    @JsonProperty("addedByProfile")
    private PublicProfileResponse addedByProfile;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @JsonProperty("dateAdded")
    private String dateAdded;

    @JsonProperty("parent")
    private EventParent parent;

    @JsonProperty("reactionTopic")
    private String reactionTopic;

    @JsonProperty("reactionSummary")
    private ReactionSummaryResponse reactionSummary;

    @JsonProperty("caption")
    private String caption;

    @JsonProperty("subtitle")
    private String subtitle;

    /**
     * Null rather than an empty list when the key is missing.
     */
    @JsonProperty("coverNodes")
    private List<NodeInfo> coverNodes;

    /**
     * Reuses the same count model as the content aggregation calls.
     */
    @JsonProperty("contentAggregations")
    private ContentAggregationsResponse contentAggregations;
}
