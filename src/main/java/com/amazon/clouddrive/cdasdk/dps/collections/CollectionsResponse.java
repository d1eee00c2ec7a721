package com.amazon.clouddrive.cdasdk.dps.collections;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Data;

/**
 * One collection; collectionType is the service's upper-case type name, e.g. "ALBUM".
 */
@Data
public class CollectionsResponse {
    @JsonProperty("collectionId")
    private String collectionId;
    @JsonProperty("collectionName")
    private String collectionName;
    @JsonProperty("collectionType")
    private String collectionType;
    /** Number of items in the collection. */
    @JsonProperty("count")
    private Long count;
}
