package com.amazon.clouddrive.cdasdk.dps.collections;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of the customer's collections; all fields travel as query parameters.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class ListCollectionsRequest extends DPSRequest {
    /** How many cover photos to return per collection. */
    @JsonProperty("coverPhotoCount")
    private Integer coverPhotoCount;
    @JsonProperty("limit")
    private Integer limit;
    /** The nextToken of the previous page; null for the first page. */
    @JsonProperty("nextToken")
    private String nextToken;
}
