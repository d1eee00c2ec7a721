/*
 * Jackson model of the item an event hangs off: an id and kind, plus a nested reaction or
 * collection, either left null when its key is absent.
 */
package com.amazon.clouddrive.cdasdk.prompto.events;

import com.amazon.clouddrive.cdasdk.prompto.collections.GroupCollectionResponse;
import com.amazon.clouddrive.cdasdk.prompto.reactions.ReactionResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

@Data
public class EventParent {
    @JsonProperty("id")
    private String id;

    @JsonProperty("kind")
    private String kind;

    @JsonProperty("parentReaction")
    private ReactionResponse parentReaction;

    @JsonProperty("parentCollection")
    private GroupCollectionResponse parentCollection;
}
