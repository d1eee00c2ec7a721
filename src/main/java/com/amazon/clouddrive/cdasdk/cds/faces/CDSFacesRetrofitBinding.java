package com.amazon.clouddrive.cdasdk.cds.faces;

import h.a.u;

import n.x.a;
import n.x.l_2;
import n.x.m_2;
import n.x.p;

public interface CDSFacesRetrofitBinding {

    @l_2("cluster/faces")
    u<BulkGetFaceForClusterResponse> bulkGetFaceCluster(@a BulkGetFaceClusterRequest bulkGetFaceClusterRequest);

    @l_2("cluster")
    u<CreateClusterResponse> createCluster(@a CreateClusterRequest createClusterRequest);

    @m_2("cluster/name")
    u<RenameClusterResponse> renameCluster(@a RenameClusterRequest renameClsuterRequest);

    @m_2("cluster/hero/{clusterId}")
    u<SetFaceForClusterResponse> setFaceForCluster(@p("clusterId") String clusterId,
                                                   @a SetFaceForClusterRequest setFaceForClusterRequest);
}
