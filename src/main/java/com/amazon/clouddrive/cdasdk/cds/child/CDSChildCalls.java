package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfoResponse;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;

import io.reactivex.Single;

/**
 * Various calls to the child endpoint.
 */
public interface CDSChildCalls {

    /**
     * Adds a child to an parent.
     *
     * @param addChildRequest the add child request
     * @return the add child response
     */
    Single<NodeInfoResponse> addChild(AddChildRequest addChildRequest);

    /**
     * Lists the children of an parent.
     *
     * @param listChildrenRequest the list children request
     * @return the list children response
     */
    Single<ListNodeResponse> listChildren(ListChildrenRequest listChildrenRequest);

    /**
     * Removes the link between a child to an parent.
     *
     * @param removeChildRequest the remove child request
     * @return the remove child response
     */
    Single<NodeInfoResponse> removeChild(RemoveChildRequest removeChildRequest);
}
