/*
 * Describes a topic by node type, topic id and topic type, mapped from JSON; Lombok supplies
 * accessors and equality.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * PromptoAPI: TopicInfo
 * 
 */
@lombok.Data
public class TopicInfo {
    @JsonProperty("nodeType")
    private String nodeType;
    @JsonProperty("topicId")
    private String topicId;
    @JsonProperty("topicType")
    private String topicType;
}
