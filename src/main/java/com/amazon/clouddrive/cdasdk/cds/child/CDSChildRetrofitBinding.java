package com.amazon.clouddrive.cdasdk.cds.child;

import com.amazon.clouddrive.cdasdk.cds.common.NodeInfoResponse;
import com.amazon.clouddrive.cdasdk.cds.node.ListNodeResponse;

import h.a.u;

import java.util.Map;

import n.x.a;
import n.x.e_2;
import n.x.g_2;
import n.x.m_2;
import n.x.p;
import n.x.r;

public interface CDSChildRetrofitBinding {
    /**
     * Adds a child to an parent.
     *
     * @param parentId        the parent id
     * @param childId         the child id
     * @param addChildRequest the add child request
     * @return the add child response
     */
    @m_2("nodes/{parentId}/children/{childId}")
    u<NodeInfoResponse> addChild(@p("parentId") String parentId, @p("childId") String childId,
                                                    @a AddChildRequest addChildRequest);

    /**
     * Lists the children of an parent.
     *
     * @param id     the parent id
     * @param params the query parameters
     * @return the list children response
     */
    @e_2("nodes/{id}/children")
    u<ListNodeResponse> listChildren(@p("id") String id, @r Map<String, String> params);

    /**
     * Removes the link between a child to an parent.
     *
     * @param parentId           the parent id
     * @param childId            the child id
     * @param removeChildRequest the remove child request
     * @return the remove child response
     */
    @g_2(method = "DELETE", hasBody = true, path = "nodes/{parentId}/children/{childId}")
    u<NodeInfoResponse> removeChild(@p("parentId") String parentId, @p("childId") String childId,
                                                       @a RemoveChildRequest removeChildRequest);
}
