/*
 * Request body for the bulk face-cluster lookup, posted to cluster/faces through the faces
 * binding; equality includes the inherited CloudDriveRequest fields.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class BulkGetFaceClusterRequest extends CloudDriveRequest {
    @JsonProperty("clusterIdList")
    private List<String> clusterIdList;//	List of cluster ids
}
