package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A page of nodes; count is the number of all matches, not only this page's.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ListNodeResponse extends CloudDriveResponse {
    @JsonProperty("data")
    private List<NodeInfo> data;
    @JsonProperty("count")
    private Long count;
    @JsonProperty("nextToken")
    private String nextToken;
}
