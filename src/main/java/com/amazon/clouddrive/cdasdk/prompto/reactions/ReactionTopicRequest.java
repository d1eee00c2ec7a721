/*
 * Request that names a reaction topic by topic, group id or global topic on top of the shared
 * Prompto customer request; equality includes the parent's fields because callSuper is true.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceCustomerRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.EqualsAndHashCode;

/**
 * 
 * PromptoAPI: ReactionTopicRequest
 * 
 */
@lombok.Data
@EqualsAndHashCode(callSuper = true)
public class ReactionTopicRequest extends PromptoServiceCustomerRequest {
    @JsonProperty("topic")
    private String topic;
    @JsonProperty("groupId")
    private String groupId;
    @JsonProperty("globalTopic")
    private String globalTopic;
}
