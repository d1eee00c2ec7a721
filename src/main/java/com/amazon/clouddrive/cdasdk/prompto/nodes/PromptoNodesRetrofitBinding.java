package com.amazon.clouddrive.cdasdk.prompto.nodes;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.e_2;
import n.x.l_2;
import n.x.p;
import n.x.r;

public interface PromptoNodesRetrofitBinding {
    /**
     * Batch operations use the bare "nodes" path, and the request object is the only argument.
     */
    @l_2("nodes")
    u<BatchNodeResponse> batchNode(@a BatchNodeRequest request);

    @e_2("groups/{groupId}/search/nodes")
    u<SearchGroupNodesResponse> searchGroupNodes(@p("groupId") String groupId,
                                           @r Map<String, String> params);

    @e_2("groups/{groupId}/collection/{collectionId}/nodes")
    u<ListGroupNodesResponse> listCollectionNodes(@p("groupId") String groupId,
                                                           @p("collectionId") String collectionId,
                                                           @r Map<String, String> params);
}
