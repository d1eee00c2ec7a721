/*
 * Declares the node operations: list nodes by query, and create a node, which returns its editable
 * info.
 */
package com.amazon.clouddrive.cdasdk.cds.node;

import com.amazon.clouddrive.cdasdk.cds.common.EditableNodeInfo;

import io.reactivex.Single;

public interface CDSNodeCalls {
    Single<ListNodeResponse> listNodes(ListNodeRequest request);

    Single<EditableNodeInfo> postNode(PostNodeRequest request);
}
