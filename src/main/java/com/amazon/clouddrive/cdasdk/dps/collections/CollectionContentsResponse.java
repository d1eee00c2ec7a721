package com.amazon.clouddrive.cdasdk.dps.collections;

import com.amazon.clouddrive.cdasdk.dps.common.ExtendedNodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * A page of collection contents with the tokens of the pages around it.
 */
@Data
public class CollectionContentsResponse {
    @JsonProperty("nodes")
    private List<ExtendedNodeInfo> nodes;
    @JsonProperty("nextToken")
    private String nextToken;
    @JsonProperty("previousToken")
    private String previousToken;
}
