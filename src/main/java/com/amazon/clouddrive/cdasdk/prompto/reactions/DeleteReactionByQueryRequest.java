/*
 * Filter for deleting reactions; the delete endpoint takes no body, only the group path and a
 * query-parameter map built by the call utility.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class DeleteReactionByQueryRequest extends ReactionTopicRequest {
    @Getter
    @JsonProperty("kind")
    private String kind;

    @JsonProperty("kind")
    public void setKind(String kind) {
        this.kind = kind;
    }
}
