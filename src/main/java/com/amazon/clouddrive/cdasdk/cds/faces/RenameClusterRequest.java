/*
 * Request body carrying the source cluster, the new name and a Context, each under its annotated
 * JSON key; Lombok's equals and hashCode also include the CloudDriveRequest fields.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveRequest;
import com.amazon.clouddrive.cdasdk.cds.common.Context;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class RenameClusterRequest extends CloudDriveRequest {

    @JsonProperty("sourceCluster")
    private String sourceCluster;

    @JsonProperty("newName")
    private String newName;

    @JsonProperty("context")
    private Context context;
}
