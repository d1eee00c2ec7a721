/*
 * Request body for creating a face cluster via POST cluster, carrying the new name, a list of
 * cluster ids and a Context; equality includes inherited fields.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.Context;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class CreateClusterRequest extends CloudDriveRequest {
    @JsonProperty("newName")
    private String newName;//	Name of the cluster
    @JsonProperty("clusterIds")
    private List<String> clusterIds;//	List of cluster ids
    @JsonProperty("context")
    private Context context;//	Context information
}
