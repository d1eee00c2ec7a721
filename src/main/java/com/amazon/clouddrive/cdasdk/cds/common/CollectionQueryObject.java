/*
 * Jackson maps a collection query that pairs a list of include filters with a list of collection
 * ids to exclude.
 */
package com.amazon.clouddrive.cdasdk.cds.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Data;

@Data
public class CollectionQueryObject {
    @JsonProperty("include")
    private List<CollectionFilterObject> include;

    @JsonProperty("excludedIds")
    private List<String> excludedIds;
}
