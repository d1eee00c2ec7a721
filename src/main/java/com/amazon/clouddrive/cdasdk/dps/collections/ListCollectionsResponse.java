package com.amazon.clouddrive.cdasdk.dps.collections;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

/**
 * A page of collections; nextToken is null on the last page.
 */
@Data
public class ListCollectionsResponse {
    @JsonProperty("collections")
    private List<CollectionsResponse> collections;
    @JsonProperty("nextToken")
    private String nextToken;
}
