/*
 * Response to the bulk cluster lookup: BulkResponse fields plus one ClusteredFaceInfo per returned
 * face pair; equality covers inherited fields too.
 */
package com.amazon.clouddrive.cdasdk.cds.faces;

import com.amazon.clouddrive.cdasdk.cds.bulk.BulkResponse;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class BulkGetFaceForClusterResponse extends BulkResponse {
    @JsonProperty("facePairs")
    private List<ClusteredFaceInfo> facePairs;//	Faces pairs returned corresponding to cluster ids
}
