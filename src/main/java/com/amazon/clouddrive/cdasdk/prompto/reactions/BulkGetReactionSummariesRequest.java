/*
 * Request body for fetching reaction summaries for several topics in one call; only the topic list
 * is declared here, while the group id comes from GroupRequest and goes into the URL path.
 */
package com.amazon.clouddrive.cdasdk.prompto.reactions;

import com.amazon.clouddrive.cdasdk.prompto.common.GroupRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public class BulkGetReactionSummariesRequest extends GroupRequest {
    @Getter
    @JsonProperty("topics")
    private List<String> topics;

    @JsonProperty("topics")
    public void setTopics(List<String> topics) {
        this.topics = topics;
    }
}
