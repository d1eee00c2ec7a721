/*
 * Body of the create call: reactionId, kind and body sit beside the fields ReactionTopicRequest
 * adds, and the whole object is sent as the POST body.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Equality includes inherited fields through callSuper, but the generated toString lists only the
 * three fields declared here.
 */
@EqualsAndHashCode(callSuper = true)
@ToString
public class CreateReactionRequest extends ReactionTopicRequest {
    @Getter
    @JsonProperty("reactionId")
    private String reactionId;

    @Getter
    @JsonProperty("kind")
    private String kind;

    @Getter
    @JsonProperty("body")
    private String body;

    @JsonProperty("body")
    public void setBody(String body) {
        this.body = body;
    }

    @JsonProperty("kind")
    public void setKind(String kind) {
        this.kind = kind;
    }

    @JsonProperty("reactionId")
    public void setReactionId(String reactionId) {
        this.reactionId = reactionId;
    }
}
