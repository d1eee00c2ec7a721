/*
 * Response of a node search: the matched NodeInfo list, a total count and a continuation token,
 * added to the CloudDriveResponse fields, which Lombok equality also compares.
 */
package com.amazon.clouddrive.cdasdk.cds.search;

import com.amazon.clouddrive.cdasdk.cds.common.CloudDriveResponse;
import com.amazon.clouddrive.cdasdk.cds.common.NodeInfo;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Search hits; count is the number of all matches.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SearchKeyResponse extends CloudDriveResponse {
    @JsonProperty("data")
    private List<NodeInfo> data;
    @JsonProperty("count")
    private Long count;
    @JsonProperty("nextToken")
    private String nextToken;
}
