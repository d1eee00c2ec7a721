/*
 * Result of the batch node call: the nodes it returned, per-node failures as BatchNodeException
 * entries, the affected group collections and a global topic map, all read from JSON by property
 * name.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.amazon.clouddrive.cdasdk.prompto.collections.GroupCollectionResponse;
import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServiceResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Response of the batch node operation.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BatchNodeResponse extends PromptoServiceResponse {
    @JsonProperty("nodes")
    private List<NodeInfo> nodes;
    @JsonProperty("errors")
    private List<BatchNodeException> errors;
    @JsonProperty("groupCollections")
    private List<GroupCollectionResponse> groupCollections;
    /**
     * Two-level map with string keys at each level and string values at the inner level.
     */
    @JsonProperty("globalTopicMap")
    private Map<String, Map<String, String>> globalTopicMap;
}
