/*
 * Abstract paging request scoped to one collection by id and type, extended by concrete requests.
 */
package com.amazon.clouddrive.cdasdk.suli.common;

import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Data
@lombok.EqualsAndHashCode(callSuper = true)
public abstract class PaginatedCollectionRequest extends PaginatedApacsRequest {

    @JsonProperty("collectionId")
    private String collectionId;

    @JsonProperty("collectionType")
    private String collectionType;
}
