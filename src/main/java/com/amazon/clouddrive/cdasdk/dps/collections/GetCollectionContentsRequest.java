package com.amazon.clouddrive.cdasdk.dps.collections;

import com.amazon.clouddrive.cdasdk.dps.common.DPSRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One page of the merged contents of several collections, for one device. All fields travel as
 * query parameters; the ids as one comma-separated value.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class GetCollectionContentsRequest extends DPSRequest {
    @JsonProperty("collectionIds")
    private List<String> collectionIds;
    @JsonProperty("nextToken")
    private String nextToken;
    @JsonProperty("deviceType")
    private String deviceType;
    @JsonProperty("dsn")
    private String dsn;
    @JsonProperty("limit")
    private Integer limit;
    /** "random" or "roundRobin". */
    @JsonProperty("contentsGenerationRule")
    private String contentsGenerationRule;
}
