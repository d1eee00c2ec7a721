package com.amazon.clouddrive.cdasdk.cds.bulk;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Batch get response object for a {@link BulkGetNodesRequest}.
 */

@EqualsAndHashCode(callSuper = false)
@Data
public class BulkGetNodesResponse extends BulkResponse {

    /**
     * List of node resource objects which conforms to the requested list of node ids in the {@link BulkGetNodesRequest}
     */
    @JsonProperty("nodes")
    private List<NodeInfo> nodes;

}
