/*
 * Page of group nodes returned by the collection node listing, on top of the fields of the
 * paginated response parent.
 */
package com.amazon.clouddrive.cdasdk.prompto.nodes;

import com.amazon.clouddrive.cdasdk.prompto.common.PromptoServicePaginatedResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class ListGroupNodesResponse extends PromptoServicePaginatedResponse {

    /**
     * Array of group node information objects.
     */
    @JsonProperty("groupNodes")
    private List<GroupNode> groupNodes;

}
